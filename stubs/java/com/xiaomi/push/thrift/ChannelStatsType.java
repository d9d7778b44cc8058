package com.xiaomi.push.thrift;

import org.apache.thrift.TEnum;

/** Stand-in for the push SDK's thrift enum of statistics channels. */
public enum ChannelStatsType implements TEnum {
    CHANNEL_STATS_COUNTER(1);

    private final int value;

    ChannelStatsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
