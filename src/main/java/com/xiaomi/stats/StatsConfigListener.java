package com.xiaomi.stats;

import com.xiaomi.push.service.ServiceConfig;

/** Takes the statistics upload interval from each change of the push service's configuration. */
public class StatsConfigListener implements ServiceConfig.Listener {
    private final StatsManager manager;

    public StatsConfigListener(StatsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigChanged(ServiceConfig config) {
        manager.setUploadInterval(config.getStatsUploadInterval());
    }
}
