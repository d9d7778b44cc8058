/*
 * Builds the detail screen for one app from the VqsAppInfo in the activity's intent under "app".
 * The header shows the icon, title, size and a download button. Five tab pages are joined to a
 * TabHost and a CustomViewPager through TopTabsAdapter, and each page gets the same Bundle holding
 * the app. The fragment is also the BaseViewHolder for that app's download: it tags the running
 * DownLoadThread with a weak reference to itself, so AppDownManager's handler delivers progress to
 * changeProgress. exit decides where leaving the screen leads.
 */
package com.sydera.iphoneassess.fragment.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.flashget.downThread.DownLoadThread;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.AppContentPagerActivity;
import com.sydera.iphoneassess.activity.MainActivity;
import com.sydera.iphoneassess.adapter.TopTabsAdapter;
import com.sydera.iphoneassess.adapter.holder.BaseViewHolder;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.fragment.impl.ContenAuxiliaryFragment;
import com.sydera.iphoneassess.fragment.impl.ContenDetailsFragment;
import com.sydera.iphoneassess.fragment.impl.ContenGifFragment;
import com.sydera.iphoneassess.fragment.impl.ContentCommentFragment;
import com.sydera.iphoneassess.fragment.impl.ContentInformationFragment;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomProgresBarPojie;
import com.sydera.iphoneassess.view.CustomViewPager;
import com.sydera.iphoneassess.view.TabButton;

import java.lang.ref.WeakReference;

/**
 * 游戏或软件详情: 头部(图标、名称、大小、下载按钮)和五个选项卡(详情、评论、礼包、资讯、辅助)
 */
public class ContentBaseFragment extends Fragment implements BaseViewHolder<VqsAppInfo> {
	/**
	 * Set first in onCreateView, before the early return, so addTab and exit can use it; exit
	 * therefore needs onCreateView to have run.
	 */
	private FragmentActivity activity;
	private VqsAppInfo app;
	/**
	 * Stays null when the intent carried no app, because onCreateView returns before finding it;
	 * changeProgress and getCustmorProgress read it.
	 */
	private CustomProgresBarPojie downButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View view = inflater.inflate(R.layout.content_base_fragment_layout, container, false);
		app = activity.getIntent().getParcelableExtra("app");
		if (app == null) {
			// 推送打开时先按id取应用, 取到后再显示
			return view;
		}
		NetworkImageView icon = ViewUtils.find(view, R.id.content_head_icon);
		// Resource 0 means no placeholder while the icon loads and none if it fails; see
		// ImageManager.setNetBitmap.
		ImageManager.getInstance().setNetBitmap(0, app.getIcon(), icon);
		ViewUtils.setTextData((TextView) ViewUtils.find(view, R.id.content_head_title), app.getTitle());
		ViewUtils.setTextData((TextView) ViewUtils.find(view, R.id.content_head_size), "大小:" + app.getShowFileSize());
		downButton = ViewUtils.find(view, R.id.content_head_down);
		downButton.initData(app);
		// Passes this fragment, which implements BaseViewHolder, together with the app the button
		// acts on.
		downButton.setOnClick(this, app);
		DownLoadThread<VqsAppInfo> downThread = app.getDownThread();
		if (downThread != null) {
			// Only a download already running has a thread; re-tagging it makes its progress reach
			// this screen. The weak reference lets the fragment be collected after it closes,
			// since the handler then gets null and skips the update.
			downThread.setUserTag(new WeakReference<ContentBaseFragment>(this));
		}

		TabHost tabHost = ViewUtils.find(view, android.R.id.tabhost);
		// setup() must be called before adding tabs when the TabHost comes from a layout rather
		// than a TabActivity.
		tabHost.setup();
		TopTabsAdapter adapter = new TopTabsAdapter(this, tabHost, (CustomViewPager) ViewUtils.find(view, R.id.content_viewpager));
		// All five tabs share this one Bundle; each reads "app" from it in
		// ContentTabFragment.onCreateView.
		Bundle args = new Bundle();
		args.putParcelable("app", app);
		// Kept in a variable so the first tab can be told by hand, below, that it is shown.
		ContenDetailsFragment details = new ContenDetailsFragment();
		addTab(adapter, tabHost, R.string.tab_game_introduce, details, args);
		addTab(adapter, tabHost, R.string.tab_player_comment, new ContentCommentFragment(), args);
		addTab(adapter, tabHost, R.string.tab_player_giftbag, new ContenGifFragment(), args);
		addTab(adapter, tabHost, R.string.tab_player_message, new ContentInformationFragment(), args);
		addTab(adapter, tabHost, R.string.tab_player_auxiliary, new ContenAuxiliaryFragment(), args);
		adapter.setLineView((ImageView) ViewUtils.find(view, R.id.content_tab_line), true);
		// 第一个选项卡一开始就显示, 不会收到页面切换
		details.onTabShown();
		return view;
	}

	private void addTab(TopTabsAdapter adapter, TabHost tabHost, int label, ContentTabFragment tab, Bundle args) {
		tab.setArguments(args);
		// The tag is the tab's index in adding order: the first tab gets "0", the second "1", so
		// tags stay unique while tabs are only added here.
		String tag = String.valueOf(adapter.getCount());
		adapter.addTab(tabHost.newTabSpec(tag).setIndicator(new TabButton(activity, getString(label))), tab, args);
	}

	/**
	 * 返回: 推送打开的回到首页; 叠加了几个详情时回到上一个; 否则关闭
	 */
	public void exit() {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// otherN is static state on AppContentPagerActivity, shared by every detail screen. It is
		// put back to 1 before leaving, so the next screen opened takes the normal branches.
		if (AppContentPagerActivity.otherN != 1) {
			AppContentPagerActivity.otherN = 1;
			IntentUtils.goTo(activity, MainActivity.class);
			activity.finish();
		} else if (fragmentManager.getBackStackEntryCount() > 1) {
			// Reached only when the back stack holds more than one entry, so popping shows the
			// previous detail; with one entry or none, the activity closes instead.
			fragmentManager.popBackStack();
		} else {
			activity.finish();
		}
	}

	@Override
	public void changeProgress(VqsAppInfo info) {
		// Progress for any other app is ignored; only a matching id moves this button.
		if (app.getAppID() == info.getAppID()) {
			downButton.setProgresRuning(info.getProgress(), info.getSpeed());
		}
	}

	@Override
	public DownLoadLayoutInterface<VqsAppInfo> getCustmorProgress() {
		return downButton;
	}

	@Override
	public int getJsonType() {
		return 0;
	}
}
