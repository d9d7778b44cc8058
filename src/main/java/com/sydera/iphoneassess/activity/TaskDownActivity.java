/*
 * Lists download tasks taken from ads returned by WDJmanager.getAds, with refresh and throttled
 * load-more. getAd loads the first batch (passing 0 and 15), builds a new AbnormalItemAdapter and
 * re-registers a DownRecevier bound to that adapter. getAds passes the pages counter and 15 and
 * hands each non-empty batch to the adapter through setList. Both map every JSON object to a
 * VqsAppInfo with fixed pojie, modelid, apkid and reward text, and keep only the bid value of
 * detailParam.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.AbnormalItemAdapter;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.receiver.DownRecevier;
import com.sydera.iphoneassess.utils.ListUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.wdj.ad.HttpCallBackInterface;
import com.wdj.ad.WDJmanager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDownActivity extends BannerBaseActivity implements VqsOnScrollCallBack {
	private AbnormalItemAdapter mAdapter;
	/**
	 * Holds the latest batch built by getLists in getAds; mListItems holds the batch from getAd
	 * that backs the adapter.
	 */
	private LinkedList<VqsAppInfo> mListItem;
	private LinkedList<VqsAppInfo> mListItems;
	/**
	 * Stays 0 until the first getAd success sets it to 1, then goes up by one with each non-empty
	 * getAds batch.
	 */
	private int pages = 0;
	private PullRefreshListView actualListView;
	private DownRecevier receiver;
	LoadDataErrorLayout loadingLayout;
	NetworkImageView image_left, image_right_top, image_right_bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.custom_listview_pager2);
		setColumnText("下载赚钱");
		initView();
		getAd();

	}

	public void getAd() {
		WDJmanager.getInstance().getAds(new HttpCallBackInterface() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONArray array = new JSONArray(result);
					// An empty first response leaves the adapter and receiver as they were, but
					// the loading layout is still hidden and pages set to 1.
					if (array.length() != 0) {
						mListItems = getList(array);
						ListUtils.chuLiList(mListItems, getActivity());
						mAdapter = new AbnormalItemAdapter(getActivity(), mListItems, actualListView);
						actualListView.setAdapter(mAdapter);
						// The old receiver is unregistered first, because it is bound to the
						// previous adapter and would otherwise stay registered after a refresh.
						if (receiver != null) {
							ReceiverUtils.unregisterReceiver(getActivity(), receiver);
						}
						receiver = new DownRecevier(mAdapter);
						IntentFilter filter = new IntentFilter();
						// Registers for the six RecevierState actions so download and install
						// changes reach the new adapter.
						ReceiverUtils.registerReceiver(TaskDownActivity.this.getActivity(), receiver, filter,
								RecevierState.CHANGEAPPSTATE.value(), RecevierState.DOWNSUCCESS.value(), RecevierState.ADDNEWDOWNLOAD.value(), RecevierState.INSTALLSUC.value(), RecevierState.UNINSTALLSUC.value(), RecevierState.CONNECTIVITY_CHANGE.value());

					}
					loadingLayout.hideAllLayout();

					pages = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Reassigns the mListItems field as well as returning it. Any parse or number error
			// other than in detailParam escapes to onSuccess, which drops the whole batch.
			private LinkedList<VqsAppInfo> getList(JSONArray array) throws JSONException {
				mListItems = new LinkedList<VqsAppInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = new JSONObject(array.getString(i));
					VqsAppInfo info = new VqsAppInfo();
					info.setIcon(json.getString("icon"));
					info.setPojie("0");
					info.setDownUrl(json.getString("url"));
					// Integer.valueOf throws NumberFormatException on a non-numeric count, which
					// ends this batch.
					info.setDownSize(Integer.valueOf(json.getString("downloadCount")));
					info.setShowFileSize(getFileSize(json.getString("FileSize")));
					info.setTitle(json.getString("title"));
					info.setBriefContent("下载+5金币，安装+10金币，使用3天+50金币");
					info.setAppID(Integer.valueOf(json.getString("id")));
					info.setIntro(json.getString("description"));
					info.setImg(json.getString("img"));
					info.setModelid("12");
					info.setPackName(json.getString("packageName"));
					info.setMd5Wan(json.getString("md5"));
					info.setContentTag("下载+5金币，安装+10金币，使用3天+50金币");
					info.setApkid("wandou");
					try {
						// keep only the bid value out of detailParam
						String s = json.getString("detailParam");
						// For "a=1&bid=42&c=3", this leaves "42&c=3" and the next line cuts it to
						// "42". When no "&" follows, the whole remainder is kept.
						s = s.substring(s.lastIndexOf("bid=") + 4);
						s = s.indexOf("&") < 0 ? s : s.substring(0, s.indexOf("&"));
						info.setDetailParam(s);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListItems.add(info);
				}
				return mListItems;
			}

			@Override
			public void onFailure(String arg0) {

			}
		}, 0, 15);
	}

	public void getAds() {
		WDJmanager.getInstance().getAds(new HttpCallBackInterface() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONArray array = new JSONArray(result);
					if (array.length() == 0) {
						// An empty batch shows the completion footer and leaves pages unchanged.
						ViewUtils.showFooterCompleteInfo(actualListView, R.string.custom_listview_footer_welfare, mAdapter);
					} else {
						List<VqsAppInfo> list = getLists(array);
						ListUtils.chuLiList(list, TaskDownActivity.this);
						mAdapter.setList(list);
						mAdapter.notifyDataSetChanged();
						pages = pages + 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private LinkedList<VqsAppInfo> getLists(JSONArray array) throws JSONException {
				mListItem = new LinkedList<VqsAppInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = new JSONObject(array.getString(i));
					VqsAppInfo info = new VqsAppInfo();
					info.setIcon(json.getString("icon"));
					info.setPojie("0");
					info.setDownUrl(json.getString("url"));
					info.setDownSize(Integer.valueOf(json.getString("downloadCount")));
					info.setShowFileSize(getFileSize(json.getString("FileSize")));
					info.setTitle(json.getString("title"));
					info.setIntro(json.getString("description"));
					info.setAppID(Integer.valueOf(json.getString("id")));
					info.setBriefContent("下载+5金币，安装+10金币，使用3天+50金币");
					info.setContentTag("下载+5金币，安装+10金币，使用3天+50金币");
					info.setImg(json.getString("img"));
					info.setModelid("12");
					info.setPackName(json.getString("packageName"));
					info.setMd5Wan(json.getString("md5"));
					info.setApkid("wandou");
					try {
						// keep only the bid value out of detailParam
						String s = json.getString("detailParam");
						s = s.substring(s.lastIndexOf("bid=") + 4);
						// Here "bid=42&x=1" gives "42". Without an "&", indexOf returns -1,
						// substring throws, and the inner catch leaves detailParam unset for that
						// item only.
						s = s.substring(0, s.indexOf("&"));
						info.setDetailParam(s);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListItem.add(info);
				}
				return mListItem;
			}

			@Override
			public void onFailure(String arg0) {

			}
		}, pages, 15);
	}

	/**
	 * Converts a byte count to whole megabytes with integer division, for example "5242880" gives
	 * "5M" and "1048575" gives "0M". Any text that Integer.valueOf cannot parse yields "10M".
	 */
	private String getFileSize(String s) {
		String returns = "10M";
		try {
			returns = Integer.valueOf(s) / 1024 / 1024 + "M";
		} catch (Exception e) {

		}
		return returns;
	}

	private void initView() {
		actualListView = ViewUtils.find(this, R.id.pull_refresh_list);
		actualListView.initFooterView();
		actualListView.initHeaderView();
		actualListView.setVqsOnScrollCallBack(this);
		loadingLayout = ViewUtils.find(this, R.id.load_data_error_layout);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Time of the last accepted load-more, used to throttle getAds.
	 */
	private long time = 0;

	@Override
	public void onDestroy() {
		if (receiver != null) {
			ReceiverUtils.unregisterReceiver(getActivity(), receiver);
		}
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
		// Redraws rows on resume so they show current download and install states.
		if (!OtherUtils.isEmpty(mAdapter)) {
			mAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRefresh() {
		// A refresh reloads from the start through getAd, which replaces the adapter.
		actualListView.showFooterLoadingInfo();
		getAd();
	}

	@Override
	public void onLoadMore() {
		// A load-more within 1100 ms of the last accepted one is ignored. For example, calls at 0
		// ms and 800 ms send one request, and a call at 1200 ms sends the next. The time is
		// updated only when a request is sent.
		if (System.currentTimeMillis() - time > 1100) {
			getAds();
			time = System.currentTimeMillis();
		}
	}

	@Override
	public void downData() {
	}
}
