/*
 * Shows one of three states in a single inflated view tree: a loading animation, an error panel
 * for network or data failure, or an empty-data panel with icon, message and action button. The
 * constructors inflate the layout and start in the loading state. Each show method hides the state
 * it replaces, so loading and the error panel never stay visible together. showNoDataLayout stores
 * type, and onClick later reads it to choose which screen the button opens.
 */
package com.sydera.iphoneassess.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.BigGameActivity;
import com.sydera.iphoneassess.activity.HotSearchListActivity;
import com.sydera.iphoneassess.callback.HttpFailCallBack;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.gif.GifView;

public class LoadDataErrorLayout extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Written only by showNoDataLayout and read only by onClick, which is registered in that same
	 * method, so onClick always sees a type that was set.
	 */
	private int type;//是否显示 找游戏
	private View networkErrorLayout;
	private View waitLoadingLayout;
	private ImageView iconIV;
	private TextView networkErrorInfoTV;
	private Button setNetBt;
	private GifView gifView;

	public LoadDataErrorLayout(Context context) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	public LoadDataErrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		// Inflating with this view as root attaches the layout's children directly to it, so the
		// finds below search this view.
		mInflater.inflate(R.layout.data_loading_error_layout, LoadDataErrorLayout.this);
		this.networkErrorLayout = ViewUtils.find(this, R.id.vqs_network_error_layout);
		this.waitLoadingLayout = ViewUtils.find(this, R.id.vqs_no_network_wait_loading_layout);
		this.networkErrorInfoTV = ViewUtils.find(this, R.id.vqs_no_network_info_textview);
		this.setNetBt = ViewUtils.find(this, R.id.vqs_no_network_set_network_tv);
		this.iconIV = ViewUtils.find(this, R.id.vqs_net_exception_icon_iv);
		// The view starts in the loading state; showWaitLayout also hides the error panel.
		showWaitLayout();
	}
	
	/**
	 * 显示
	 * @param type 1 网络失败， 2 数据错误
	 * @param callBack
	 */
	public void showNetworkErrorLayout(int type, final HttpFailCallBack callBack) {
		// Any type other than 1 or 2 changes neither text nor listeners, so the panel shows
		// whatever an earlier call left in it.
		switch (type) {
		case 1:
			ViewUtils.setVisibility(View.VISIBLE, this.setNetBt);
			ViewUtils.setTextData(this.networkErrorInfoTV, context.getString(R.string.vqs_no_ntwork_info_textview_words));
			// A new listener is set on each type-1 call, which also replaces the onClick handler
			// that showNoDataLayout puts on the same button.
			this.setNetBt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					// API 11 and up opens Wi-Fi settings, older versions open wireless settings;
					// NEW_TASK lets startActivity run from a Context that is not an Activity.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						  intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						} else {
						  intent = new Intent(Settings. ACTION_WIRELESS_SETTINGS);
						}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			break;
		case 2:
			ViewUtils.setVisibility(View.GONE, this.setNetBt);
			ViewUtils.setTextData(this.networkErrorInfoTV, context.getString(R.string.vqs_no_ntwork_info_textview_data_error_words));
			// The whole layout becomes a retry target, and it stays one until showNoDataLayout
			// clears it.
			LoadDataErrorLayout.this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (callBack != null) {
						try {
							// On success the error panel gives way to loading until the caller
							// shows a result; if loadData throws, both panels are hidden and the
							// layout is left blank.
							callBack.loadData();
							ViewUtils.setVisibility(View.GONE, networkErrorLayout);
							showWaitLayout();
						} catch (Exception e) {
							hideWaitLayout();
							ViewUtils.setVisibility(View.GONE, networkErrorLayout);
							e.printStackTrace();
						}
					} 
				}
			});
			break;
		default:
			break;
		}
		// Runs after the switch so every type reveals the panel, then stops the animation.
		ViewUtils.setVisibility(View.VISIBLE, this.networkErrorLayout);
		hideWaitLayout();
	}
	
	/******
	 * 
	 * @param type 1 找游戏,2 下载管理,3 游戏升级,4 游戏安装包,5 游戏破解,6 游戏评论, 7 下载任务，8 游戏资讯，9 游戏辅助，10 游戏礼包
	 */
	public void showNoDataLayout(int type) {
		// Unknown types leave icon and text at 0, and those zeros are still passed to the setters
		// below.
		int icon = 0;
		int text = 0;
		this.type = type;
		// Clears any type-2 retry listener so a tap on the empty panel does not reload; the button
		// goes to onClick instead.
		setOnClickListener(null);
		setNetBt.setOnClickListener(this);
		switch (type) {
		case 1:
			icon = R.drawable.load_data_no_search_icon;
			text = R.string.no_have_search_data_show_text;
			break;
		case 2:
			icon = R.drawable.load_data_no_down_icon;
			text = R.string.no_have_down_data_show_text;
			break;
		case 3:
			icon = R.drawable.load_data_no_update_icon;
			text = R.string.no_have_update_data_show_text;
			break;
		case 4:
			icon = R.drawable.load_data_no_update_icon;
			text = R.string.no_have_install_pack_data_show_text;
			break;
		case 5:
			icon = R.drawable.load_data_no_crack_icon;
			text = R.string.no_have_crack_data_show_text;
			break;
		case 6:
			icon = R.drawable.load_data_no_comment_icon;
			text = R.string.no_have_comment_data_show_text;
			break;
		case 7:
			icon = R.drawable.load_data_no_data_icon;
			text = R.string.no_have_install_down_tast_text;
			break;
		case 8:
			icon = R.drawable.load_data_no_comment_icon;
			text = R.string.no_have_install_zixun;
			break;
		case 9:
			icon = R.drawable.load_data_no_update_icon;
			text = R.string.no_have_install_fuzhu;
			break;
		case 10:
			icon = R.drawable.load_data_no_update_icon;
			text = R.string.no_have_install_libao;
			break;
		case 11:
			icon = R.drawable.load_data_no_crack_icon;
			text = R.string.no_have_zui_data_show_text;
			break;
		case 12:
			icon = R.drawable.load_data_no_update_icon;
			text = R.string.no_data;
			break;
		default:
			break;
		}
		ViewUtils.setImageResource(iconIV, icon);
		ViewUtils.setTextData(this.networkErrorInfoTV, text);
		ViewUtils.setVisibility(View.VISIBLE, networkErrorLayout);
		// Type 6 has no button; every other type shows it with the same label, overwriting any
		// error text.
		if (type == 6) {
			ViewUtils.setVisibility(View.GONE, setNetBt);
		} else {
			ViewUtils.setVisibility(View.VISIBLE, setNetBt);
			ViewUtils.setTextData(setNetBt, R.string.no_have_more_data);
		}
		hideWaitLayout();
	}
	
	/**
	 * 隐藏错误信息提示框
	 */
	public void hideNetworkErrorLayout() {
		ViewUtils.setVisibility(View.GONE, this.networkErrorLayout);
	}
	
	/**
	 * 显示等待加载
	 */
	public void showWaitLayout() {
		// The first call finds the GifView and loads the animation; later calls only restart it
		// through showAnimation.
		if (gifView == null) {
			gifView = ViewUtils.find(this.waitLoadingLayout, R.id.vqs_no_network_wait_loading_data_gif_view);
			gifView.setGifImage(R.drawable.wait_loading_data_animation_icon);
		} else {
			gifView.showAnimation();
		}
		ViewUtils.setVisibility(View.VISIBLE, this.waitLoadingLayout);
		hideNetworkErrorLayout();
	}
	
	/**
	 * 隐藏等待加载
	 */
	public void hideWaitLayout() {
		// Null only if showWaitLayout never ran, which the constructors rule out.
		if (gifView!=null) {
			gifView.showCover();
		}
		ViewUtils.setVisibility(View.GONE, this.waitLoadingLayout);
	}
	
	/**
	 * None of the show methods make this view visible again, so after this call the caller must
	 * restore its visibility.
	 */
	public void hideAllLayout() {
		hideWaitLayout();
		hideNetworkErrorLayout();
		ViewUtils.setVisibility(View.GONE, this);
	}

	@Override
	public void onClick(View v) {
		// Types 1 and 5 open the hot search list; all others open the big game screen.
		if (type == 1||type==5) {
			IntentUtils.goTo(getContext(), HotSearchListActivity.class);
		} else {
			IntentUtils.goTo(getContext(), BigGameActivity.class);
		}
	}
}
