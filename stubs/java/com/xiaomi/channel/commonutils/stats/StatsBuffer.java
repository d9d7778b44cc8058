package com.xiaomi.channel.commonutils.stats;

import java.util.LinkedList;

/** Stand-in for the push SDK's statistics buffer: the points waiting for upload, oldest first. */
public class StatsBuffer {
    private static final StatsBuffer instance = new StatsBuffer();
    private final LinkedList<StatsPoint> points = new LinkedList<>();

    /** One buffered point: type 0 carries a prepared event in data, other types are counters. */
    public static class StatsPoint {
        public int type;
        public Object data;
        public int value;
    }

    public static StatsBuffer getInstance() {
        return instance;
    }

    public LinkedList<StatsPoint> getPoints() {
        return points;
    }

    public synchronized void add(Object event) {
        StatsPoint point = new StatsPoint();
        point.data = event;
        points.add(point);
    }

    public int getCount() {
        return points.size();
    }
}
