/*
 * Covers the three ways Welcome2Activity leaves its start. It shows the ad splash whose countdown
 * opens MainActivity when the welcome flag is set, or it shows the guide again after recreation on
 * a first start. With no ad configs it hands over to WelcomeActivity and finishes. Started
 * activities are read with WelcomeActivityTest.nextStarted, which waits for work on other threads.
 */
package com.sydera.iphoneassess.activity;

import static com.sydera.iphoneassess.activity.WelcomeActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

import vqsserver.Data;

@RunWith(RobolectricTestRunner.class)
public class Welcome2ActivityTest extends ServerTestCase {

	@Test
	public void adConfigLeadsToTheSplashWhoseCountdownOpensMain() throws Exception {
		SharedPreferencesUtils.setBooleanDate("isWelcomeShow", true);
		Welcome2Activity activity = Robolectric.buildActivity(Welcome2Activity.class).setup().get();
		// The skip view only exists once the ad config answer has arrived.
		idleUntil(() -> activity.findViewById(R.id.open_ad_canel) != null);
		assertEquals("4s 跳过", ((TextView) activity.findViewById(R.id.open_ad_canel)).getText().toString());
		// Five seconds of looper time let the 4 s countdown run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theGuideOfAFirstStartIsShownAgainWhenThePhoneTurnsAndItsLastPageOpensMain() throws Exception {
		ActivityController<Welcome2Activity> controller = Robolectric.buildActivity(Welcome2Activity.class).setup();
		idleUntil(() -> controller.get().findViewById(R.id.welcome_backgroup_vp) != null);
		// recreate() builds a new instance as a rotation would; the guide pager must appear in it
		// again.
		Welcome2Activity activity = controller.recreate().get();
		idleUntil(() -> activity.findViewById(R.id.welcome_backgroup_vp) != null);
		WelcomeActivityTest.lastGuidePage(activity).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void noAdConfigFallsBackToWelcome() throws Exception {
		JSONArray configs = Data.area("ads").getJSONArray("adConfigs");
		// The server's ad area is shared by later tests, so the configs are cloned, cleared for
		// this case, and restored in finally even if an assertion fails.
		JSONArray kept = (JSONArray) configs.clone();
		configs.clear();
		try {
			Welcome2Activity activity = Robolectric.buildActivity(Welcome2Activity.class).setup().get();
			assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		} finally {
			configs.addAll(kept);
		}
	}
}
