package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the umeng social share SDK's controller. There is no QQ or WeChat here: a share of
 * the content set is reported to its listener as done (200).
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String title, String content, String targetUrl, String imageUrl) {
        entity.setShareContent(title, content, targetUrl, imageUrl);
    }

    /** Shares without the edit page; here the same as postShare. */
    public void directShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        postShare(activity, platform, listener);
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, 200, entity);
    }
}
