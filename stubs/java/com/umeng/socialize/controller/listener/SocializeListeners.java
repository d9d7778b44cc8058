package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Stand-in for the umeng social share SDK: its listeners. */
public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** eCode 200: the share is done. */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
