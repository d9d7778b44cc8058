/*
 * Top bar of the home and manager screens: a rotating hot-search hint, a user icon that opens the
 * profile or starts a login, and a download button with a red dot while downloads are pending.
 * setSearchTextData runs a Timer on a background thread that hands each hint to the Handler, which
 * sets the text on the thread that built the view. onDestroyView stops the timer and detaches the
 * text view. Clicking the hint opens search with the hint last shown, located through
 * hotSearchPosition, which the timer task advances. Other methods fade the background and icons as
 * a pager scrolls and swap the download icon.
 */
package com.sydera.iphoneassess.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.user.manager.PersonManager;
import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.PersonalActivity;
import com.sydera.iphoneassess.activity.SearchMainActivity;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.enums.NetState;
import com.sydera.iphoneassess.fragment.FragmentTabHost;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.NetWorkUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BaseUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HomeManagerHeadIconLayout extends RelativeLayout implements
		View.OnClickListener {
	private FrameLayout winfiIconLayout, userIconLayout, downIconLayout;
	private ImageView winfiIV, loginIconIV, downIconIV;
	private TextView homeIconBackgroundView;
	private View downPointIV;

	private TextView searchTextTV;
	private FragmentTabHost mTabHost;
	private float foundPagerValue = 1.0f;
	/**
	 * Built with the default constructor, so it runs on the thread that creates the view; the
	 * timer thread only sends messages here, which keeps TextView updates off the background
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null && searchTextTV != null) { // null once onDestroyView ran
					searchTextTV.setText("热门搜索 \"" + msg.obj + "\"");
				}
				break;
			default:
				break;
			}
		}
	};
	private Timer timer;
	private String[] textDatas;
	/**
	 * Index of the next hint to show, so after each tick it is one past the hint on screen. With
	 * two hints, ticks show 0, then 1, then wrap back to 0.
	 */
	private int hotSearchPosition = 0;

	public HomeManagerHeadIconLayout(Context context) {
		super(context);
		initView();
	}

	public HomeManagerHeadIconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
   /**
    * Claims every touch that reaches the layout itself, so touches no child takes stop here
    * instead of passing to views behind it.
    */
   @Override  
   public boolean onTouchEvent(MotionEvent event) {  
       return true;  
   }  
   
   /**
    * Shows the next hint immediately, then every 10 s, wrapping to the first at the end. Each call
    * replaces the Timer of the call before; an empty array shows none.
    */
   public void setSearchTextData(final String[] textDatas){
	   this.textDatas = textDatas;
	   if(timer != null){
		   timer.cancel();
	   }
	   if(textDatas.length == 0){
		   return;
	   }
	   timer = new Timer();
	   TimerTask tt = new TimerTask() {
		
		@Override
		public void run() {
			if(hotSearchPosition >= textDatas.length){
				hotSearchPosition = 0;
			}
			HandlerUtils.send(handler, 1, textDatas[hotSearchPosition]);
			hotSearchPosition++;
		}
	};
		timer.schedule(tt, 0,10000);
  }
   
   /**
    * Cancelling stops the timer thread from sending more hints; clearing searchTextTV makes
    * handleMessage drop any message already queued.
    */
   public void onDestroyView(){
	   if(timer != null){
		   timer.cancel();
		   timer = null;
	   }
	   searchTextTV = null;
   }

	private void initView() {
		inflate(getContext(), R.layout.home_and_manger_head_icon_layout, this);
		userIconLayout = ViewUtils.find(this,
				R.id.main_head_login_layout);
		downIconLayout = ViewUtils.find(this,
				R.id.main_head_down_layout);
		downPointIV = ViewUtils.find(downIconLayout,
				R.id.main_head_down_icon_red_point_iv);
		loginIconIV = ViewUtils.find(this,
				R.id.main_head_login_icon_iv);

		downIconIV = ViewUtils.find(this,
				R.id.main_head_down_icon_iv);
		searchTextTV = ViewUtils.find(this, R.id.textview_title);
		/**
		 * 热门搜索
		 */
		searchTextTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				try {
					// Picks the hint on screen: hotSearchPosition 3 gives index 2, while 0 or 1
					// both give 0. Before any hints are set, textDatas is null and the catch below
					// swallows the failure.
					int index = 0;
					if(hotSearchPosition-1>0){
						index = hotSearchPosition-1;
					}
					String searchHintName = textDatas[index];
					Bundle bundle = new Bundle();
					bundle.putString("searchHintName", searchHintName);
					IntentUtils.goTo(getContext(), SearchMainActivity.class,
							bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		ViewUtils.setOnClickListener(winfiIconLayout, this);

		ViewUtils.setOnClickListener(userIconLayout, this);
		ViewUtils.setOnClickListener(downIconLayout, this);

		// Sets the initial red dot and wifi icon; both methods are public so they can be run again
		// to refresh.
		isHaveDown();
		isHaveWiFi();
		// Set on userIconLayout after the listener above. Clicks are debounced: a click is acted
		// on only if more than 2000 ms have passed since the last accepted one, so with an
		// accepted click at 0, a click at 1500 is ignored and one at 2100 is accepted. A click
		// without network shows a toast and does not reset the clock.
		ViewUtils.setOnClickListener(userIconLayout, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetState.NET_NO.equals(NetWorkUtils
						.isConnected(getContext()))) {
					ToastUtil.showInfo(getContext(), "没有网络了");
				} else {
					if (System.currentTimeMillis() - time > 2000) {
						if (PersonManager.getPersonManager().getUserIsLogon()) {
							IntentUtils.goTo(getContext(),
									PersonalActivity.class);
						} else {
							ToastUtil.showInfo(getContext(), "正在登陆请稍候...");
							ThirdUserLogonUtil.userLogin(getContext());
							// If user info is already present when the login starts, the icon is
							// updated from it right away.
							if (VqsApplication.userInfo != null) {
								setUserIcon(VqsApplication.userInfo
										.getUserImage());
							}
						}
						time = System.currentTimeMillis();
					}
				}
			}
		});
	}

	private long time = 0;

	public void setTabHost(FragmentTabHost mTabHost) {
		this.mTabHost = mTabHost;
	}

	public void isHaveWiFi() {
		if (NetWorkUtils.isWifi(getContext())) {
			ViewUtils.setImageResource(winfiIV, R.drawable.main_head_wifi_icon_h);
		} else {
			ViewUtils.setImageResource(winfiIV, R.drawable.main_head_wifi_icon);
		}
	}

	public void isHaveDown() {
		if (DownloadService.getAppDownManager().getDownloadCount() > 0) {
			ViewUtils.setVisibility(View.VISIBLE, downPointIV);
		} else {
			ViewUtils.setVisibility(View.GONE, downPointIV);
		}
	}

	/**
	 * Right edge of the user icon within this layout: x 40 and width 48 give 88.
	 */
	public int getUserIconWidth() {
		return (int) (userIconLayout.getX() + userIconLayout.getWidth());
	}

	/**
	 * On HONEYCOMB and above the background takes alpha and the wifi layout takes its complement,
	 * so one fades in as the other fades out.
	 */
	public void setIconBackgroundAlpha(float alpha) throws NoSuchMethodError {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewUtils.setAlpha(homeIconBackgroundView, alpha);
			ViewUtils.setAlpha(winfiIconLayout, (1 - alpha));
		} else {
			Drawable textDrawable = homeIconBackgroundView.getBackground();
			// 获取TextView 背景图片Drawable
			textDrawable.setAlpha(100);
			homeIconBackgroundView.setBackgroundDrawable(textDrawable); // 这里只实现将图片透明化。对字体无效

			Drawable winfiDrawable = winfiIconLayout.getBackground();
			winfiDrawable.setAlpha((int) (1 - alpha));
			homeIconBackgroundView.setBackgroundDrawable(winfiDrawable);
		}
	}

	public void setFoundPagerHeadTitle(String foundPagerTitle) {
		ViewUtils.setTextData(homeIconBackgroundView, foundPagerTitle);
	}

	/**
	 * Reapplies the last stored fade, 1.0 at first, which leaves the blue background fully
	 * transparent and the icons opaque, then sets the plain download icon.
	 */
	public void foundPagerInitView() {
		homeIconBackgroundView.setBackgroundColor(getContext().getResources()
				.getColor(R.color.blue));
		foundPagerHead(foundPagerValue);
		setIconBackground(true);
	}

	/**
	 * Stores alpha for foundPagerInitView and fades inversely: 0.25 gives the background 0.75 and
	 * the three icon layouts 0.25.
	 */
	public void foundPagerHead(float alpha) {
		foundPagerValue = alpha;
		ViewUtils.setAlpha(homeIconBackgroundView, (1 - alpha));
		ViewUtils.setAlpha(winfiIconLayout, (alpha));
		ViewUtils.setAlpha(userIconLayout, (alpha));
		ViewUtils.setAlpha(downIconLayout, (alpha));

	}

	/**
	 * Resets to a white background with opaque user and download icons; foundPagerValue and the
	 * wifi layout keep their values.
	 */
	public void clearTitleData() {
		try {
			homeIconBackgroundView.setBackgroundColor(getContext()
					.getResources().getColor(R.color.white));
			ViewUtils.setAlpha(userIconLayout, 1f);
			ViewUtils.setAlpha(downIconLayout, 1f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true selects main_head_down_icon, false its _h variant.
	 */
	public void setIconBackground(boolean flag) {
		if (flag) {
			downIconIV.setImageResource(R.drawable.main_head_down_icon);
		} else {
			downIconIV.setImageResource(R.drawable.main_head_down_icon_h);
		}
	}

	/**
	 * From 40 to 80 inclusive nothing changes, so the icon keeps its last state and does not
	 * flicker around one threshold: 30 gives true, 90 gives false, 60 leaves it as it is.
	 */
	public void replacementBackground(int percentage) {
		if (percentage < 40) {
			setIconBackground(true);
		} else if (percentage > 80) {
			setIconBackground(false);
		}
	}

	public void setUserIcon(String url) {
		// Loads through the shared ImageLoader with options built from the gray circle drawable.
		ImageLoader.getInstance().displayImage(url,loginIconIV, BaseUtil.getImageoptionsNoloadingImg(R.drawable.gray_circle));
	}

	/**
	 * Handles only the download layout, opening the download manager; other ids do nothing here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_head_down_layout:
			IntentUtils.goToDownManger(getContext());
			break;
		default:
			break;
		}
	}
}
