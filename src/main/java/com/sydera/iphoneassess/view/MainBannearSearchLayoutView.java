/*
 * Rotates hot-search hints in a search bar. setSearchTextData starts a java.util.Timer whose
 * background task posts the next hint to a Handler every 10 seconds, and the Handler writes it
 * into the title text. Tapping the icon or the text opens the search screen with the hint last
 * shown. hotSearchPosition is shared between the timer thread and the click handlers.
 * onDestroyView stops the timer.
 */
package com.sydera.iphoneassess.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.SearchMainActivity;
import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/********
 * 
 * @描述 顶部搜索
 *
 */
public class MainBannearSearchLayoutView extends FrameLayout {
	
	private TextView searchTextTV;
	private Timer timer;
	private RelativeLayout layout;
	private String [] textDatas;
	private int hotSearchPosition = 0;
	/**
	 * The Handler binds to the looper of the thread that builds the view, so text updates sent
	 * from the timer thread run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (searchTextTV != null) { // null once onDestroyView ran
					searchTextTV.setText(getContext().getString(R.string.main_search_set_show_text, "\""+msg.obj+"\""));
				}
				break;
			default:
				break;
			}
		}
	};

	public MainBannearSearchLayoutView(Context context) {
		super(context);
		initView();
	}
	
	public MainBannearSearchLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.home_and_manger_head_icon_layout, this);
		ImageView main_head_search_layout_search_icon_iv = ViewUtils.find(MainBannearSearchLayoutView.this, R.id.main_head_search_layout_search_icon_iv);
		main_head_search_layout_search_icon_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// After each tick hotSearchPosition is one past the shown hint, so index
					// position-1 is that hint: position 1 reads 0, position 3 reads 2, and 0 is
					// clamped to 0. Null textDatas before setSearchTextData throws here and is
					// caught.
					String searchHintName = textDatas[hotSearchPosition-1 > 0 ? hotSearchPosition-1 : 0];
					Bundle bundle = new Bundle();
					bundle.putString("searchHintName", searchHintName);
					IntentUtils.goTo(MainBannearSearchLayoutView.this.getContext(), SearchMainActivity.class, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		layout = ViewUtils.find(MainBannearSearchLayoutView.this, R.id.main_head_search_item_layout);
		searchTextTV = ViewUtils.find(MainBannearSearchLayoutView.this, R.id.textview_title);
		searchTextTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same lookup as the icon's listener; change both together.
					String searchHintName = textDatas[hotSearchPosition-1 > 0 ? hotSearchPosition-1 : 0];
					Bundle bundle = new Bundle();
					bundle.putString("searchHintName", searchHintName);
					IntentUtils.goTo(MainBannearSearchLayoutView.this.getContext(), SearchMainActivity.class, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public RelativeLayout getLayout() {
		return layout;
	}
	
	/**
	 * A null array throws at length. An empty one cancels the timer and stops rotation with the
	 * last text kept. hotSearchPosition is not reset, so a new array resumes from the old
	 * position, wrapped if past its end.
	 */
	public void setSearchTextData(final String [] textDatas) {
		this.textDatas = textDatas;
		if (timer != null) {
			timer.cancel();
		}
		if (textDatas.length == 0) {
			return;
		}
		timer=new Timer();
		TimerTask tt=new TimerTask() {
			
			@Override
			public void run() {
				// Wraps to the start.
				if (hotSearchPosition >= textDatas.length) {
					hotSearchPosition = 0;
				}
				// Checking before reading keeps the index in range even when a shorter array
				// replaced a longer one; what=1 matches the Handler's only case.
				HandlerUtils.send(handler, 1, textDatas[hotSearchPosition]);
				hotSearchPosition ++;
			}
		};
		// First tick runs at once, then every 10 * 1000 ms = 10 s. Each call replaces the Timer of
		// the call before.
		timer.schedule(tt, 0, 10*1000);
	}
	
	/**
	 * Must be called when the host is destroyed, or the timer thread keeps running. A message
	 * already queued after this point finds searchTextTV null and is dropped.
	 */
	public void onDestroyView() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		searchTextTV = null;
	}
}
