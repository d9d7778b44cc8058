/*
 * Auxiliary-tools tab of an app's page. It requests CONTENT_AUXILIARY and lists the "data" array
 * of the reply as VqsAppInfo rows in an AbnormalItemAdapter, which is also given the ListView.
 */
package com.sydera.iphoneassess.fragment.impl;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.adapter.AbnormalItemAdapter;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.fragment.interfaces.ContentTabFragment;

/**
 * 辅助工具: 与其他应用列表相同的行
 */
public class ContenAuxiliaryFragment extends ContentTabFragment {
	@Override
	protected String getUrl() {
		return GlobalURLNEW.CONTENT_AUXILIARY;
	}

	@Override
	protected void setData(JSONObject result) {
		listView.setAdapter(new AbnormalItemAdapter(getActivity(), JSONObject.parseArray(result.getString("data"), VqsAppInfo.class), listView));
	}
}
