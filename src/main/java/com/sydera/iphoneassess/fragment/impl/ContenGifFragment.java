/*
 * Gift tab of an app's page. It uses CONTENT_GIFT, which ends in "id=", and lists the "data" array
 * of the reply as Welfare rows through WelfareAdapter.
 */
package com.sydera.iphoneassess.fragment.impl;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.adapter.WelfareAdapter;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.Welfare;
import com.sydera.iphoneassess.fragment.interfaces.ContentTabFragment;

/**
 * 游戏礼包: 点击打开礼包详情
 */
public class ContenGifFragment extends ContentTabFragment {
	@Override
	protected String getUrl() {
		return GlobalURLNEW.CONTENT_GIFT;
	}

	@Override
	protected void setData(JSONObject result) {
		listView.setAdapter(new WelfareAdapter(getActivity(), JSONObject.parseArray(result.getString("data"), Welfare.class), listView));
	}
}
