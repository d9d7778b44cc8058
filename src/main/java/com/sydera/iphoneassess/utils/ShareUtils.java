package com.sydera.iphoneassess.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 分享: 注册QQ、QQ空间、微信平台(SSO)并设置分享内容
 */
public class ShareUtils {

	/** The controller the sharing screens use. */
	private static final String DESCRIPTOR = "com.umeng.share";

	public static void addQQZone(Activity activity) {
		addPlatform(SHARE_MEDIA.QZONE);
	}

	public static void addQQ(Activity activity) {
		addPlatform(SHARE_MEDIA.QQ);
	}

	/** 微信和朋友圈 */
	public static void addWXPlatform(Context context) {
		addPlatform(SHARE_MEDIA.WEIXIN);
		addPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	private static void addPlatform(SHARE_MEDIA platform) {
		UMServiceFactory.getUMSocialService(DESCRIPTOR).getConfig().setSsoHandler(new UMSsoHandler(platform));
	}

	public static void setShareContent(Activity activity, String title, String content, String targetUrl,
			UMSocialService mController, String imageUrl) {
		mController.setShareContent(title, content, targetUrl, imageUrl);
	}
}
