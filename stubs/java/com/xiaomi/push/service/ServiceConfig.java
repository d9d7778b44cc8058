package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the push service's configuration: holds the statistics upload interval and tells its listeners when it changes. */
public class ServiceConfig {
    private static final ServiceConfig instance = new ServiceConfig();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int statsUploadInterval;

    public interface Listener {
        void onConfigChanged(ServiceConfig config);
    }

    public static ServiceConfig getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Seconds; set by the server's configuration. */
    public int getStatsUploadInterval() {
        return statsUploadInterval;
    }

    public void setStatsUploadInterval(int seconds) {
        statsUploadInterval = seconds;
        for (Listener listener : listeners) {
            listener.onConfigChanged(this);
        }
    }
}
