/*
 * Shows the app list of one compilation or category under a header image and text, with a top bar
 * that fades in as the list is scrolled. onCreate reads compilationsID and otherID from the extras
 * and sets up the list view. It builds one adapter over a shared LinkedList and wraps it in a
 * DownRecevier together with an HttpCompilationsCallBack, which is chosen by otherID and given
 * this activity. That receiver is registered for six app-state broadcasts and unregistered in
 * onDestroy. setHeadData adds the image and text headers and only then attaches the adapter, so
 * the list shows no rows until it is called.
 */
package com.sydera.iphoneassess.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.CompiltionsAppItemAdapter;
import com.sydera.iphoneassess.callback.HttpCompilationsCallBack;
import com.sydera.iphoneassess.callback.SlideLayoutInterface;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.receiver.DownRecevier;
import speed.Utils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CompilationsCustomListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.iphoneassess.view.OtherHeadViewLayout;

import java.util.LinkedList;

/**
 * 合集和分类具体内容界面
 * 
 */
public class CompilationsContentActivity extends BaseActivity implements SlideLayoutInterface {
	
	/**
	 * Created and registered in onCreate and unregistered in onDestroy; it holds both the adapter
	 * and the HTTP callback.
	 */
	private DownRecevier receiver;
	private int imageViewHeight;// 获取到的图片的高度
	// headView
	private CompilationsCustomListView actualListView;
	/**
	 * The same list instance goes to the adapter and to the HTTP callback, so both work on one
	 * backing store.
	 */
	private LinkedList<VqsAppInfo> mListItems;
	private CompiltionsAppItemAdapter mAdapter;
	private int slideHeight = 0;// 滑动的距离
	private OtherHeadViewLayout headTopLayout;// 头部view
	private String compilationsID;// 传过来的ID
	String otherID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compilations_content_layout);
		try {
			Bundle extras = getIntent().getExtras();
			// If the intent has no extras, this line throws, and the catch below closes the
			// activity.
			compilationsID = extras.getString("compilationsID");
			otherID = extras.getString("otherID");
			// getListView
			actualListView = ViewUtils.find(this, R.id.pull_refresh_list);
			// 给listview添加顶部距离
			ViewUtils.addListViewHeadView(getBaseContext(), actualListView, 0);
			// 添加底部
			actualListView.initFooterView();
			// 设置slide
			actualListView.setSlideLayoutInterface(this);
			// 设置头部view数据
			setHeadTopLayout();
			//适配器
			mListItems = new LinkedList<VqsAppInfo>();
			LoadDataErrorLayout error_layout = ViewUtils.find(this, R.id.load_data_error_layout);
			mAdapter = new CompiltionsAppItemAdapter(getBaseContext(), mListItems, actualListView);
			// Only an otherID of exactly "1" uses the category URL; any other value, including
			// null, uses the compilation URL, and equals on the literal avoids a null check.
			if ("1".equals(otherID)) {// // 分类进入
				receiver = new DownRecevier (mAdapter, new HttpCompilationsCallBack(this, GlobalURLNEW.FENLEI_HEJI_CONTENT, mListItems, mAdapter, actualListView, error_layout, compilationsID));
			} else {
				receiver = new DownRecevier (mAdapter, new HttpCompilationsCallBack(this, GlobalURLNEW.HEJI_CONTENT, mListItems, mAdapter, actualListView, error_layout, compilationsID));
			}
			// Registers Broadcast Receiver
			IntentFilter intentFilter = new IntentFilter();
			// One receiver covers all six actions; the same instance is passed to
			// unregisterReceiver in onDestroy, so this field must not be replaced after
			// registration.
			ReceiverUtils.registerReceiver(getBaseContext(), receiver, intentFilter, RecevierState.CHANGEAPPSTATE.value(), RecevierState.DOWNSUCCESS.value(),
					RecevierState.ADDNEWDOWNLOAD.value(), RecevierState.INSTALLSUC.value(), RecevierState.UNINSTALLSUC.value(), RecevierState.CONNECTIVITY_CHANGE.value());
		} catch (Throwable e) {
			// Any Throwable during setup, such as missing extras or a missing view, is logged and
			// the activity is closed.
			LogUtils.showErrorMessage(e);
			finish();
		}
	}

	/**
	 * 设置顶部layout
	 */
	private void setHeadTopLayout() {
		// 头部view
		headTopLayout = ViewUtils.find(this, R.id.compilations_content_top_head_layout);
		headTopLayout.setActivity(this);
	}

	/**
	 * 设置头部信息
	 * 
	 * @param title
	 *            头部标题
	 * @param content
	 *            头部内容
	 * @param imageUrl
	 *            图片地址
	 */
	public void setHeadData(String title, String content, String imageUrl) {
		// 设置头部图片
		setHeadImageView(imageUrl);
		// 设置头部文字内容
		setHeadTextInfoView(title, content);
		// 加载数据
		actualListView.setAdapter(mAdapter);
	}

	/**
	 * 设置头部文字
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	private void setHeadTextInfoView(String title, String content) {
		View headView = ViewUtils.getLayout(this, R.layout.compilations_content_head_layout);
		TextView titleTV = ViewUtils.find(headView, R.id.compilations_content_TitleTv);
		TextView contentInfoTV = ViewUtils.find(headView, R.id.compilations_content_text);
		ViewUtils.setTextData(titleTV, title);
		ViewUtils.setTextHtmlData(contentInfoTV, content);
		// setHeadData adds the image header first and this text header second, so the text sits
		// below the image; both are added before setAdapter, which older Android versions require
		// for header views.
		actualListView.addHeaderView(headView);
		// The top bar shows the same title as the header text.
		headTopLayout.setTitleText(title);
	}

	/**
	 * 设置头部图片
	 * 
	 * @param icon
	 *            图标URL
	 */
	private void setHeadImageView(String icon) {
		// 获取头部图片view
		View headView = ViewUtils.getLayout(this, R.layout.compilations_content_head_imageview_layout);
		// 图片view
		NetworkImageView headImageView = ViewUtils.find(headView, R.id.compilations_content_imageview_iv);
		// 设置图片
		ImageManager.getInstance().setNetBitmap(0, icon, headImageView);
		actualListView.addHeaderView(headView);
		// imageViewHeight is set only here, after the image header exists; until then it stays 0
		// and slideLayout raises it to 1. If dip2px returns 300, the top bar reaches full opacity
		// after 300 pixels of accumulated slide.
		imageViewHeight = Utils.dip2px(getBaseContext(), 150);
	}

	@Override
	public void onDestroy() {
		// 取消注册广播
		ReceiverUtils.unregisterReceiver(getBaseContext(), receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 重新刷新列表
		if (mAdapter != null) {
			// The adapter is told to redraw its rows on every return to the screen, so any change
			// to the shared list or to app state made while paused is shown.
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean isUpSlide() {
		return false;
	}

	@Override
	public boolean isDownSlide() {
		return false;
	}

	@Override
	public void slideLayout(float dY) {
		// slideHeight accumulates scroll deltas and is clamped to the range 0..imageViewHeight.
		slideHeight += dY;
		if (slideHeight > imageViewHeight) {
			slideHeight = imageViewHeight;
		} else if (slideHeight < 0) {
			slideHeight = 0;
		}
		// This guards the division below when slides arrive before setHeadImageView has run;
		// slideHeight was already clamped to 0 in that case, so the result is 0.
		if (imageViewHeight == 0) {
			imageViewHeight = 1;
		}
		// 获取变换的透明度
		int transformSlide = slideHeight * 100 / imageViewHeight;
		// transformSlide is a whole-number percent from 0 to 100. For example, slideHeight 150
		// with imageViewHeight 300 gives 150*100/300 = 50, so alpha is 0.5f here and 50 is passed
		// on; integer division truncates, so 299 of 300 gives 99.
		headTopLayout.setIconBackgroundAlpha(transformSlide / 100f);
		headTopLayout.replacementBackground(transformSlide);
	}

	@Override
	public void slideComplete(boolean isUp) {
		if (isUp) {
			// When a slide ends, the bar snaps fully up (100 percent) or fully down (0 percent),
			// and slideLayout(0) reapplies the alpha without moving it.
			slideHeight = imageViewHeight;
		} else {
			slideHeight = 0;
		}
		slideLayout(0);
	}
}
