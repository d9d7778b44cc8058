/*
 * Shows an app's screenshots and introduction. If the app already has an apkid, its own data is
 * shown at once. Otherwise the base class's loadData runs, and setData parses the "app" object of
 * the reply into a VqsAppInfo. Both paths end in show().
 */
package com.sydera.iphoneassess.fragment.impl;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.fragment.interfaces.ContentTabFragment;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomHorizontalScrollView;
import com.sydera.youxiquan.Constant;

/**
 * 详情: 截图(视频)和介绍
 */
public class ContenDetailsFragment extends ContentTabFragment {
	private CustomHorizontalScrollView imagesView;
	private TextView introTv;

	@Override
	protected int getLayout() {
		return R.layout.content_details_fragment_layout;
	}

	@Override
	protected String getUrl() {
		return Constant.GET_VQSINFO + "id=";
	}

	@Override
	protected void initView(View view) {
		imagesView = ViewUtils.find(view, R.id.content_details_images);
		introTv = ViewUtils.find(view, R.id.content_details_intro);
	}

	/** 带 apkid 的应用(广告)自带介绍和截图, 不向服务器取 */
	@Override
	protected void loadData() {
		if (OtherUtils.isEmpty(app.getApkid())) {
			super.loadData();
		} else {
			show(app);
		}
	}

	@Override
	protected void setData(JSONObject result) {
		// The "app" object is turned back into a JSON string and parsed again so that fastjson can
		// bind it to VqsAppInfo.
		show(JSONObject.parseObject(result.getJSONObject("app").toString(), VqsAppInfo.class));
	}

	private void show(VqsAppInfo info) {
		imagesView.setData(getActivity(), info);
		ViewUtils.setTextData(introTv, info.getIntro());
		// Hides the empty-state text as soon as either source has been shown.
		emptyTv.setVisibility(View.GONE);
	}
}
