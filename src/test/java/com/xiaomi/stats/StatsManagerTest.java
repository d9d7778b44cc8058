package com.xiaomi.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.channel.commonutils.stats.StatsBuffer;
import com.xiaomi.push.service.ServiceConfig;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.ChannelStatsType;
import com.xiaomi.push.thrift.StatsEntry;
import com.xiaomi.push.thrift.StatsUploadData;
import com.xiaomi.smack.Connection;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// instrumented so that StatsManager's clock is Robolectric's, which the tests move on
@Config(application = android.app.Application.class, instrumentedPackages = "com.xiaomi.stats")
public class StatsManagerTest {
    private StatsManager manager;
    private final StatsBuffer buffer = StatsBuffer.getInstance();

    @Before
    public void setUp() {
        buffer.getPoints().clear();
        manager = new StatsManager();
        Connection connection = new Connection("push.example");
        manager.start(Robolectric.setupService(XMPushService.class), connection);
        connection.connect();
    }

    private void addEntry(int value) {
        StatsEntry entry = manager.newStatEvent();
        entry.setValue(value);
        manager.addStat(entry);
    }

    @Test
    public void collectReturnsNothingWhenDisabledOrEmpty() throws Exception {
        addEntry(1);
        assertNull(manager.collectPacket());
        buffer.getPoints().clear();
        manager.setUploadInterval(60);
        assertNull(manager.collectPacket());
    }

    @Test
    public void pointsBeyondTheSizeBoundWaitForTheNextPacket() throws Exception {
        manager.setUploadInterval(60);
        for (int i = 0; i < 20; i++) {
            addEntry(i);
        }
        StatsUploadData first = manager.collectPacket();
        int n = first.stats.size();
        assertTrue(n > 0 && n < 20);
        assertEquals(19, first.stats.get(0).value);
        assertEquals(20 - n, buffer.getCount());
        TMemoryBuffer out = new TMemoryBuffer(375);
        first.write(new TBinaryProtocol(out));
        assertTrue(out.length() <= 375);

        StatsUploadData second = manager.collectPacket();
        assertEquals(19 - n, second.stats.get(0).value);
        assertEquals(20 - n - second.stats.size(), buffer.getCount());
    }

    @Test
    public void counterPointsBecomeCounterEntries() throws Exception {
        manager.setUploadInterval(60);
        StatsBuffer.StatsPoint point = new StatsBuffer.StatsPoint();
        point.type = 3;
        point.value = 7;
        buffer.getPoints().add(point);
        StatsEntry entry = manager.collectPacket().stats.get(0);
        assertEquals(ChannelStatsType.CHANNEL_STATS_COUNTER.getValue(), entry.channelId);
        assertEquals(3, entry.type);
        assertEquals(7, entry.value);
        assertEquals("push.example", entry.host);
    }

    @Test
    public void configChangeEnablesCollection() throws Exception {
        addEntry(1);
        ServiceConfig.getInstance().setStatsUploadInterval(60);
        assertTrue(manager.isEnabled());
        assertNotNull(manager.collectPacket());
    }

    @Test
    public void theSameIntervalSetAgainAfterAnExpiryUploadsForANewWindow() throws Exception {
        manager.setUploadInterval(2);
        addEntry(1);
        assertNotNull(manager.collectPacket());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        addEntry(2);
        assertNull(manager.collectPacket());
        assertFalse(manager.isEnabled());

        manager.setUploadInterval(2);
        assertTrue(manager.isEnabled());
        assertNotNull(manager.collectPacket());
    }

    @Test
    public void anIntervalOverSevenDaysIsCappedToSevenDays() throws Exception {
        manager.setUploadInterval(30 * 24 * 3600);
        addEntry(1);
        assertNotNull(manager.collectPacket());
        ShadowSystemClock.advanceBy(Duration.ofDays(7).minusSeconds(1));
        addEntry(2);
        assertNotNull(manager.collectPacket());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        addEntry(3);
        assertNull(manager.collectPacket());
    }
}
