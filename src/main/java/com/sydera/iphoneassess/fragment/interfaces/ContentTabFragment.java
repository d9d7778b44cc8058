/*
 * Base for the detail screen's tabs. It inflates a layout, reads the app from its arguments, and
 * fetches the tab's data by app id only once the tab both has a view and has been shown.
 * Subclasses supply the address and turn the JSON answer into views in setData. List tabs also get
 * the shared text as their list's empty view. The shown and loaded flags let each view load at
 * most once, unless its request fails.
 */
package com.sydera.iphoneassess.fragment.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BaseUtil;

/**
 * 详情页的选项卡: 选项卡第一次显示时(onTabShown)按应用id加载自己的数据
 */
public abstract class ContentTabFragment extends Fragment {
	protected VqsAppInfo app;
	protected TextView emptyTv;
	/** 列表选项卡的列表(详情没有) */
	protected ListView listView;
	/**
	 * shown is set once and never cleared, so a tab seen once loads again whenever its view is
	 * rebuilt.
	 */
	private boolean shown, loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		app = getArguments().getParcelable("app");
		emptyTv = ViewUtils.find(view, R.id.content_empty);
		listView = ViewUtils.find(view, R.id.content_listview);
		if (listView != null) {
			listView.setEmptyView(emptyTv);
		}
		initView(view);
		// 页面移出后视图被销毁, 回来时新视图重新加载
		loaded = false;
		load();
		return view;
	}

	/** 选项卡显示时调用 */
	public void onTabShown() {
		shown = true;
		load();
	}

	private void load() {
		// All three must hold: the tab was shown, its view exists (emptyTv is found only in
		// onCreateView), and no request for this view is out or done. Calling onTabShown before
		// the view exists only sets shown, and onCreateView then loads.
		if (!shown || emptyTv == null || loaded) {
			return;
		}
		// Set before the request, so a second call while it is in flight does not send it again.
		loaded = true;
		loadData();
	}

	/** 按应用id向服务器取这个选项卡的数据 */
	protected void loadData() {
		// The subclass address ends in "id=", so the app id becomes that parameter's value,
		// followed by the query text from BaseUtil.getContentData.
		HttpManager.getInstance().getUrl(getUrl() + app.getAppID() + BaseUtil.getContentData(getActivity()),
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						// Set before setData so that a list left empty shows this text rather than
						// nothing.
						emptyTv.setText("暂无内容");
						setData(JSONObject.parseObject(result));
					}

					@Override
					public void onFailure(String errorID) {
						// 下次显示时重新加载
						loaded = false;
						emptyTv.setText(errorID);
					}
				});
	}

	protected int getLayout() {
		return R.layout.content_pager_fragment_layout;
	}

	protected void initView(View view) {
	}

	/** 以"id="结尾的地址 */
	protected abstract String getUrl();

	protected abstract void setData(JSONObject result);
}
