/*
 * Lists the gifts the user redeemed. getData posts the saved userId and crc to MY_GIFT. It turns
 * each Welfare into a row map of name, code text and end time for a SimpleAdapter. The
 * LoadDataErrorLayout shows the no-data, error or hidden state depending on the result.
 */
package com.sydera.youxiquan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.BannerBaseActivity;
import com.sydera.iphoneassess.entity.Welfare;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的礼包: the gifts the user redeemed, with their exchange codes.
 */
public class MyGiftActivity extends BannerBaseActivity {
	ListView listView;
	LoadDataErrorLayout errorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_mygift);
		setColumnText("我的礼包");
		hiddenIcon();
		listView = ViewUtils.find(this, R.id.listview);
		errorLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		// The request starts as soon as the views are found, because the callbacks write to
		// listView and errorLayout.
		getData();
	}

	private void getData() {
		HttpManager.getInstance().post(Constant.MY_GIFT, new HttpCallBackInterface() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObj = JSONObject.parseObject(result);
					// Only an "error" of "0" counts as success; any other value shows the error
					// layout with code 2.
					if ("0".equals(jsonObj.getString("error"))) {
						List<Welfare> gifts = JSONArray.parseArray(jsonObj.getString("data"), Welfare.class);
						// An empty gift list shows the no-data layout and leaves the list without
						// an adapter.
						if (gifts.isEmpty()) {
							errorLayout.showNoDataLayout(10);
							return;
						}
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (Welfare gift : gifts) {
							Map<String, String> row = new HashMap<String, String>();
							row.put("name", gift.getGoods_name());
							// A gift without an exchange code says customer service will get in
							// touch; one with a code shows "兑换码:" followed by the code.
							row.put("code", OtherUtils.isEmpty(gift.getExchangeCode()) ? "客服将与您联系"
									: "兑换码:" + gift.getExchangeCode());
							row.put("time", gift.getEnd_time());
							rows.add(row);
						}
						// Keys and view ids pair by position: name goes to libao_name, code to
						// comment_word_prompt_code, time to text_out_time.
						listView.setAdapter(new SimpleAdapter(MyGiftActivity.this, rows, R.layout.my_gift_item,
								new String[] { "name", "code", "time" },
								new int[] { R.id.libao_name, R.id.comment_word_prompt_code, R.id.text_out_time }));
						// The overlay is hidden only after the list has its rows.
						errorLayout.hideAllLayout();
					} else {
						errorLayout.showNetworkErrorLayout(2, null);
					}
				} catch (Exception e) {
					// Unparsable JSON or a missing field is treated like a server error, with code
					// 2.
					errorLayout.showNetworkErrorLayout(2, null);
				}
			}

			@Override
			public void onFailure(String errorID) {
				// A failed request uses code 1, unlike the code 2 used for a bad response.
				errorLayout.showNetworkErrorLayout(1, null);
			}
		}, "userId", SharedPreferencesUtils.getStringDate("userId"), "crc", SharedPreferencesUtils.getStringDate("crc"));
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
