/*
 * Shows the logged-in user's welfare entries as a paged list. getData loads page 1, builds the
 * adapter over the shared welfare list and sets the next page to 2. Each load-more callback from
 * the list runs getData2, which appends the next page to the same list and advances the page
 * counter on success. Nothing is requested when the user is not logged in, and the left and right
 * app arrays from page 1 are parsed into fields but not shown in the list.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.user.manager.PersonManager;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.WelfareAdapter;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.entity.Welfare;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取福利
 *
 */
public class WelfareActivity extends BannerBaseActivity implements VqsOnScrollCallBack {
	CustomListView listView;
	List<Welfare> welfares;
	NetworkImageView image_left, image_right_top, image_right_bottom;
	List<VqsAppInfo> lefts, rights;
	WelfareAdapter adapter;
	LoadDataErrorLayout errorLayout;
	/**
	 * Backing list of the adapter; every page is appended here, so it grows across loads.
	 */
	List<Welfare> welfare = new ArrayList<Welfare>();
	/**
	 * Number of the next page to request: 2 after page 1 loads, then one more after each later
	 * page arrives.
	 */
	private int pagePum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_welfare);
		setColumnText("领取福利");
		hiddenIcon();
		initView();
		welfare = new ArrayList<Welfare>();
		getData();
	}

	private void initView() {
		listView = ViewUtils.find(this, R.id.pull_refresh_list_welfate);
		errorLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		listView.initFooterView();
		listView.setVqsOnScrollCallBack(this);
	}
	private void getData() {
		// Made visible before the request and hidden again once a page returns error code 0.
		errorLayout.setVisibility(View.VISIBLE);
		if (PersonManager.getPersonManager().getUserIsLogon()) {
			// The request URL is the base address plus the device content query and page=1.
			HttpManager.getInstance().getUrl(
					GlobalURLNEW.WELFARE + BaseUtil.getContentData(getActivity()) + "&page=1",
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(String result) {
							try {
								lefts = new ArrayList<VqsAppInfo>();
								rights = new ArrayList<VqsAppInfo>();
								welfares = new ArrayList<Welfare>();

								// An empty body and a non-zero error code both show the error
								// layout with 2, while a failed request shows it with 1.
								if (OtherUtils.isEmpty(result)) {
									errorLayout.showNetworkErrorLayout(2, null);
								} else {
									JSONObject jsonObj = JSONObject.parseObject(result);
									int code = jsonObj.getIntValue("error");
									if (code == 0) {
										errorLayout.hideAllLayout();
										JSONObject json = jsonObj.getJSONObject("data");

										JSONArray left = json.getJSONArray("left");
										lefts = JSONObject.parseArray(left.toString(), VqsAppInfo.class);

										JSONArray right = json.getJSONArray("right");
										rights = JSONObject.parseArray(right.toString(),VqsAppInfo.class);

										JSONArray fuli = json.getJSONArray("fuli");
										welfares = JSONObject.parseArray(fuli.toString(), Welfare.class);
										welfare.addAll(welfares);
										// A new adapter is set each time page 1 loads, wrapping
										// the same welfare list that later pages extend.
										adapter=new WelfareAdapter(WelfareActivity.this, welfare, listView);
										listView.setAdapter(adapter);
										//不足10条时显示加载完成
										if (welfare.size() < 10) {
											ViewUtils.showFooterCompleteInfo(listView,
													R.string.custom_listview_footer_welfare, adapter);
										}
										// Page 1 is done, so the next load-more asks for page 2.
										pagePum = 2;
									}else {
										errorLayout.showNetworkErrorLayout(2, null);
									}
								}

							} catch (Exception e) {

							}
						}

						@Override
						public void onFailure(String errorID) {
							errorLayout.showNetworkErrorLayout(1, null);
						}
					});
		}
	}
	private void getData2() {
		if (PersonManager.getPersonManager().getUserIsLogon()) {
			HttpManager.getInstance().getUrl(
					GlobalURLNEW.WELFARE + BaseUtil.getContentData(getActivity()) + "&page=" + pagePum ,
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(String result) {
							try {
								welfares = new ArrayList<Welfare>();
								JSONObject jsonObj = JSONObject.parseObject(result);
								int code = jsonObj.getIntValue("error");

								// A non-zero error code is taken as the end of the data and shows
								// the completion footer. The page counter is not advanced, so
								// another load-more asks for the same page again.
								if (code == 0) {
									JSONObject json = jsonObj.getJSONObject("data");
									JSONArray fuli = json.getJSONArray("fuli");
									welfares = JSONObject.parseArray(fuli.toString(), Welfare.class);
									welfare.addAll(welfares);
									// notifyDataSetChanged is enough here because the adapter
									// already wraps the welfare list that was just extended.
									adapter.notifyDataSetChanged();
									errorLayout.setVisibility(View.GONE);
									pagePum++;
								}else {
									ViewUtils.showFooterCompleteInfo(listView,
											R.string.custom_listview_footer_welfare, adapter);
								}

							} catch (Exception e) {

							}
						}

						@Override
						public void onFailure(String errorID) {
						}
					});
		}
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		getData2();
	}
	@Override
	public void downData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
