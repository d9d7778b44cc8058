package com.xiaomi.stats;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.Connection;
import com.xiaomi.smack.ConnectionListener;

/** The statistics' hold on the push service: its context, and the connection once it opens. */
public class StatsConnection implements ConnectionListener {
    Context context;
    Connection connection;

    public StatsConnection(XMPushService xmPushService) {
        context = xmPushService;
    }

    @Override
    public void connectionOpened(Connection connection) {
        this.connection = connection;
    }
}
