/*
 * Lists the games a user has collected, fetched page by page from Constant.OTHER_SAVE. onCreate
 * picks the title from the "type" extra and, if userId is present, runs the getData task for page
 * 1. Its onPostExecute parses and dedupes the result, builds the adapter, and sets pageNum to 2.
 * Scrolling to the end calls onLoadMore, which is throttled to once per second and runs the load
 * task for pageNum, appending to dataList. The load task uses the dataList and adapter that
 * getData creates, so it depends on the first page having loaded.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.ShouCangAdapter;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏游戏
 */
public class GameCollectionActivity extends BannerBaseActivity implements VqsOnScrollCallBack {
	private PullRefreshListView commentListView;
	private LoadDataErrorLayout dataErrorLayout;
	/**
	 * This is the next page to request; getData sets it to 2 and load advances it only when items
	 * arrive.
	 */
	private int pageNum = 1;
	private String userId; //用户Id
	private ShouCangAdapter adapter;
	private List<VqsAppInfo> dataList;//数据
	private List<VqsAppInfo> lists;
	private String type;
	/**
	 * Holds the time of the last accepted load-more request and starts at 0, so the first request
	 * always passes the throttle.
	 */
	private long time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.custom_listview_pager2);
		// A type of "1" means the user's own collection, any other non-empty value means another
		// user's, and an empty or missing type uses the generic title.
		type = getIntent().getExtras().getString("type");
		userId = getIntent().getExtras().getString("userId");
		if (OtherUtils.isNotEmpty(type)) {
			if ("1".equals(type)) {
				setColumnText("我的收藏");
			} else {
				setColumnText("Ta的收藏");
			}
		} else {
			setColumnText("游戏收藏");
		}
		initView();
		// Without a userId no request is made and the list never gets an adapter.
		if (OtherUtils.isNotEmpty(userId)) {
			new getData().execute();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		commentListView = ViewUtils.find(this, R.id.pull_refresh_list);
		dataErrorLayout = (LoadDataErrorLayout) findViewById(R.id.load_data_error_layout);
		commentListView.initFooterView();
		commentListView.initHeaderView();
		commentListView.setVqsOnScrollCallBack(this);
	}

	@Override
	public Activity getActivity() {
		return null;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// This throttles load-more: a call at 1500 ms after the last accepted one runs, but one at
		// 800 ms is ignored and does not reset time.
		if (System.currentTimeMillis() - time > 1000) {
			new load().execute();
			time = System.currentTimeMillis();
		}
	}

	@Override
	public void downData() {

	}

	/**
	 * 解析数据
	 *
	 */
	private List<VqsAppInfo> getData(String result) {
		// The new ArrayList is replaced on the next line; a null or non-JSON result makes the
		// parse throw, and both callers catch that.
		lists = new ArrayList<VqsAppInfo>();
		JSONObject jsonObject = JSONObject.parseObject(result);
		// The "data" field is read as a JSON array of VqsAppInfo; if the field is missing, the
		// result is null, which both callers handle.
		lists = JSONArray.parseArray(jsonObject.getString("data"), VqsAppInfo.class);
		return lists;
	}


	class getData extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			Map<String, Object> map = new HashMap<>();
			map.put("userid", userId);
			// The first request always asks for page 1, whatever pageNum holds.
			map.put("page", 1);
			map.put("version", Constant.VERSION_CODE);
			map.put("qudao", Constant.QUDAO);

			String rs = NetUtil.requestGet(Constant.OTHER_SAVE, map, "UTF-8");
			return rs;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dataErrorLayout.hideAllLayout();
				dataList = getData(result);
				if (dataList == null) { // an error answer has no data: nothing is listed
					dataList = new ArrayList<VqsAppInfo>();
				}
				// Duplicates are removed before the adapter is built, so the count check below
				// sees distinct items.
				BaseUtil.removeSameDataByVqs(dataList);
				if (this != null) {
					BaseUtil.getEmptyView(GameCollectionActivity.this, commentListView);
					adapter = new ShouCangAdapter(GameCollectionActivity.this, dataList, commentListView);
					commentListView.setAdapter(adapter);
					// Fewer than 10 items is taken to mean everything fits on one page, so the
					// footer is removed.
					if (OtherUtils.isNotEmpty(adapter.getCount()) && adapter.getCount() < 10) {
						BaseUtil.removeFooter(commentListView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs outside the try, so pageNum becomes 2 even if parsing or adapter setup
			// failed.
			pageNum = 2;
		}
	}

	class load extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			Map<String, Object> map = new HashMap<>();
			map.put("userid", userId);
			map.put("page", pageNum);
			map.put("version", Constant.VERSION_CODE);
			map.put("qudao", Constant.QUDAO);
			String rs = NetUtil.requestGet(Constant.OTHER_SAVE, map, "UTF-8");
			return rs;
		}

		@Override
		protected void onPostExecute(String result) {
			List<VqsAppInfo> ls;
			try {
				ls = getData(result);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// An empty page ends paging by removing the footer; pageNum only advances when items
			// arrived. A failed request or an answer without data changes nothing.
			if (ls == null) {
				return;
			}
			if (ls.size() > 0) {
				dataList.addAll(ls);
				BaseUtil.removeSameDataByVqs(dataList);
				adapter.notifyDataSetChanged();
				pageNum++;
			}else {
				BaseUtil.removeFooter(commentListView);
			}

		}
	}
}
