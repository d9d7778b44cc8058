/*
 * Shares a screenshot straight to one platform and then closes. onCreate registers QQ and WeChat,
 * sets the share text and the image at the "imgPath" extra, and calls directShare for the platform
 * picked by the "QD" extra. The listener shows a toast only when the result code is 200, and it
 * finishes the activity on every completion.
 */
package com.sydera.iphoneassess.activity;

import android.os.Bundle;

import com.sydera.iphoneassess.utils.ShareUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 截图分享：悬浮窗的分享框打开，"imgPath" 是截图，"QD" 是渠道（1 QQ，2 朋友圈，3 微信）。
 */
public class TestActivity extends BaseActivity {

	/**
	 * Indexed by the "QD" value, so index 0 holds no platform and a missing extra falls back to 3,
	 * WEIXIN. For example, QD 2 picks WEIXIN_CIRCLE.
	 */
	private static final SHARE_MEDIA[] MEDIA = { null, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN };
	private static final String[] NAMES = { "", "QQ", "朋友圈", "微信" };

	private final UMSocialService mShareController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareUtils.addQQ(this);
		ShareUtils.addWXPlatform(this);
		ShareUtils.setShareContent(this, "游戏截图", "我的游戏截图", null, mShareController,
				getIntent().getStringExtra("imgPath"));
		final int qd = getIntent().getIntExtra("QD", 3);
		mShareController.directShare(this, MEDIA[qd], new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					ToastUtil.showInfo(TestActivity.this, "已分享到" + NAMES[qd]);
				}
				finish();
			}
		});
	}
}
