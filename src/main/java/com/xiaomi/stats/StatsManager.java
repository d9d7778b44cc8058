/*
 * Collects buffered stats points and packs them into size-limited upload packets while an upload
 * window, opened by setUploadInterval, is still open. start must run first: it creates the
 * StatsConnection that newStatEvent and buildUploadPacket read for the context and the current
 * connection. collectPacket first calls shouldUpload, which closes the window once intervalMillis
 * has passed since firstRecordTime. Only while the window is open does it build a packet, with a
 * byte budget of 375 off Wi-Fi and 750 on Wi-Fi. buildUploadPacket takes points from the tail of
 * the point list until adding one more would pass the budget.
 */
package com.xiaomi.stats;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.channel.commonutils.network.NetworkUtils;
import com.xiaomi.channel.commonutils.stats.StatsBuffer;
import com.xiaomi.push.service.DeviceInfo;
import com.xiaomi.push.service.ServiceConfig;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.ChannelStatsType;
import com.xiaomi.push.thrift.StatsEntry;
import com.xiaomi.push.thrift.StatsUploadData;
import com.xiaomi.smack.Connection;
import com.xiaomi.smack.util.ContextHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

public class StatsManager {
    private String host;
    /**
     * Turned on by setUploadInterval and off by resetIfExpired; while false, shouldUpload returns
     * false and collectPacket returns null.
     */
    private boolean enabled = false;
    private StatsBuffer statsBuffer = StatsBuffer.getInstance();
    /**
     * Zero means no window is open; markStartTime sets it only from zero, so a repeated
     * setUploadInterval does not restart an open window.
     */
    private long firstRecordTime;
    private int intervalMillis;     //Interval time.
    private StatsConnection statsHelper;

    /**
     * A type-0 point whose data is not a StatsEntry yields null, and buildUploadPacket then drops
     * the point without sending it.
     */
    private StatsEntry toStatsEntry(StatsBuffer.StatsPoint statPoint) {
        StatsEntry statEvent = null;
        // type 0 carries a prepared event, other types are counters
        if (statPoint.type == 0) {
            if (statPoint.data instanceof StatsEntry) {
                statEvent = (StatsEntry) statPoint.data;
            }
        } else {
            statEvent = newStatEvent();
            statEvent.setChannelId(ChannelStatsType.CHANNEL_STATS_COUNTER.getValue());
            statEvent.setType(statPoint.type);
            statEvent.setValue(statPoint.value);
        }
        return statEvent;
    }

    /**
     * Each entry is also written into the memory buffer only to measure the running byte size; the
     * returned packet carries the entries through its list. The header is measured with an empty
     * list. For example, with a 50-byte header, 100-byte entries and a budget of 375, the lengths
     * go 150, 250 and 350; the fourth entry gives 450, so three entries are sent.
     */
    private StatsUploadData buildUploadPacket(int size) {
        List<StatsEntry> list = new ArrayList<>();
        StatsUploadData packet = new StatsUploadData(host, list);
        if (!NetworkUtils.isWifi(statsHelper.context)) {
            packet.setOperator(DeviceInfo.getOperator(statsHelper.context));
        }
        TMemoryBuffer buffer = new TMemoryBuffer(size);
        TProtocol protocol = new TBinaryProtocol(buffer);
        try {
            packet.write(protocol);
        } catch (TException e) {
            // empty
        }

        LinkedList<StatsBuffer.StatsPoint> statPoints = statsBuffer.getPoints();
        try {
            while (statPoints.size() > 0) {
                StatsEntry statEvent = toStatsEntry(statPoints.getLast());
                if (statEvent != null) {
                    statEvent.write(protocol);
                }
                // On overflow the loop breaks before removeLast, so the point that did not fit
                // stays in the list for the next packet. If even the first entry overflows, the
                // packet goes out with an empty list.
                if (buffer.length() > size) {
                    break;
                }
                if (statEvent != null) {
                    list.add(statEvent);
                }
                // Null entries are removed here as well, so they are consumed without being sent.
                statPoints.removeLast();
            }
        } catch (NoSuchElementException e) {
            // empty
        } catch (TException e) {
            // empty
        }

        Logger.log("stat approximate size = " + buffer.length());

        return packet;
    }

    private void markStartTime() {
        if (firstRecordTime == 0)
            firstRecordTime = System.currentTimeMillis();
    }

    /**
     * Once the interval has passed, uploads stay off until setUploadInterval is called again.
     */
    private void resetIfExpired() {
        if (enabled && System.currentTimeMillis() - firstRecordTime > intervalMillis) {
            enabled = false;
            firstRecordTime = 0;
        }
    }

    public static StatsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The nested holder defers creating the single instance until getInstance or getStatsHelper
     * first touches it.
     */
    static class InstanceHolder {
        static final StatsManager instance = new StatsManager();
    }

    /**
     * The cap is compared in seconds before multiplying by 1000, which also keeps the int from
     * overflowing. For example, 3600 becomes 3600000 ms, and 1000000 seconds, being above 604800,
     * is clamped to 604800000 ms. Zero or negative input changes nothing.
     */
    public void setUploadInterval(int seconds) {
        int MAX_LIMIT = 604800000;
        if (seconds > 0) {
            enabled = true;
            seconds = seconds > MAX_LIMIT / 1000 ? MAX_LIMIT : seconds * 1000;
            if (intervalMillis != seconds) {
                intervalMillis = seconds;
            }
            markStartTime();
        }
    }

    static StatsConnection getStatsHelper() {
        return InstanceHolder.instance.statsHelper;
    }

    /**
     * Replaces statsHelper on every call, and each call adds another config listener.
     */
    public synchronized void start(XMPushService xmPushService, Connection connectionManager) {
        statsHelper = new StatsConnection(xmPushService);
        host = "";
        if (connectionManager != null) {
            connectionManager.addConnectionListener(statsHelper);
        }
        ServiceConfig.getInstance().addListener(new StatsConfigListener(this));
    }

    synchronized void addStat(StatsEntry statEvent) {
        statsBuffer.add(statEvent);

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The expiry check runs first, so an elapsed window reports false even when points are
     * waiting.
     */
    boolean shouldUpload() {
        resetIfExpired();
        return enabled && statsBuffer.getCount() > 0;
    }

    synchronized StatsUploadData collectPacket() {
        if (shouldUpload()) {
            int size = !NetworkUtils.isWifi(ContextHolder.getContext()) ? 375 : 750;
            return buildUploadPacket(size);
        }
        return null;
    }


    /**
     * The time is stored as whole seconds since the epoch, cast to int. The host is set only when
     * a connection currently exists.
     */
    StatsEntry newStatEvent() {
        StatsEntry statEvent = new StatsEntry();
        statEvent.setNetwork(NetworkUtils.getNetworkName(statsHelper.context));
        statEvent.channelId = 0;
        statEvent.type = 1;
        statEvent.setTime((int) (System.currentTimeMillis() / 1000));
        if (statsHelper.connection != null) {
            statEvent.setHost(statsHelper.connection.getHost());
        }
        return statEvent;
    }
}
