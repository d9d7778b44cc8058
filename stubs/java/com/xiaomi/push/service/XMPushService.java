package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.smack.util.ContextHolder;

/** Stand-in for the push service, the host of the push SDK's statistics: it only provides its context. */
public class XMPushService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.setContext(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
