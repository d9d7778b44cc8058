/*
 * Loads one compilation with a single GET, which the constructor starts. When the error code is
 * zero, the "app" array goes through ListUtils.chuLiList into the shared list. Title, content and
 * thumb then go to the activity's header, and the adapter and footer are refreshed. A nonzero
 * error code or a parse failure shows error type 2, a network failure type 1, each with this
 * object as the retry.
 */
package com.sydera.iphoneassess.callback;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.CompilationsContentActivity;
import com.sydera.iphoneassess.adapter.CompiltionsAppItemAdapter;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.ListUtils;
import com.sydera.iphoneassess.view.CompilationsCustomListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 加载一个合集：头部图片、标题和介绍交给 setHeadData，再把合集里的应用填进列表。
 */
public class HttpCompilationsCallBack implements HttpCallBackInterface, HttpFailCallBack {

	private CompilationsContentActivity activity;
	private String url;
	private LinkedList<VqsAppInfo> mListItems;
	private CompiltionsAppItemAdapter mAdapter;
	private CompilationsCustomListView listView;
	private LoadDataErrorLayout errorLayout;
	private boolean isLoaded;

	public HttpCompilationsCallBack(CompilationsContentActivity activity, String url, LinkedList<VqsAppInfo> mListItems,
			CompiltionsAppItemAdapter mAdapter, CompilationsCustomListView listView, LoadDataErrorLayout errorLayout,
			String compilationsID) {
		this.activity = activity;
		// Built once: the base url plus BaseUtil's content data, then "&id=" and the compilation
		// id.
		this.url = url + BaseUtil.getContentData(activity) + "&id=" + compilationsID;
		this.mListItems = mListItems;
		this.mAdapter = mAdapter;
		this.listView = listView;
		this.errorLayout = errorLayout;
		loadData();
	}

	@Override
	public void loadData() {
		// 头部只能设置一次，加载成功后不再加载
		if (!isLoaded) {
			HttpManager.getInstance().get(url, this);
		}
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = JSONObject.parseObject(result);
			// getIntValue gives 0 when "error" is missing, so a reply without it counts as
			// success.
			if (json.getIntValue("error") != 0) {
				errorLayout.showNetworkErrorLayout(2, this);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			List<VqsAppInfo> list = JSONObject.parseArray(data.getString("app"), VqsAppInfo.class);
			ListUtils.chuLiList(list, activity);
			mListItems.addAll(list);
			// Set before setHeadData, so if anything after this throws, the error layout shows,
			// but its retry fetches nothing again.
			isLoaded = true;
			activity.setHeadData(data.getString("title"), data.getString("content"), data.getString("thumb"));
			mAdapter.notifyDataSetChanged();
			listView.showFooterCompleteInfo(R.string.custom_listview_footer_complete);
			errorLayout.hideAllLayout();
		} catch (Exception e) {
			errorLayout.showNetworkErrorLayout(2, this);
		}
	}

	@Override
	public void onFailure(String errorID) {
		errorLayout.showNetworkErrorLayout(1, this);
	}
}
