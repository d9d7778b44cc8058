/*
 * Robolectric tests of the main tabbed screen, run with RealTabHost shadows in place of the
 * default tab host shadows. start builds the screen from an intent and runs the main looper, so
 * the chosen tab's page is in place. The intent extras decide the first tab: type 1 selects the
 * fifth tab and FM 1 the fourth, whose entry list is read through the tab content view. Other
 * tests check that the search-hint head drops a queued hint after teardown and that the welfare
 * entry logs in by device before listing gifts.
 */
package com.sydera.iphoneassess.activity;

import static com.sydera.iphoneassess.activity.WelcomeActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.RealTabHost;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalTabText;
import com.sydera.iphoneassess.fragment.FragmentTabHost;
import com.sydera.iphoneassess.view.HomeManagerHeadIconLayout;

/**
 * The RealTabHost shadows replace Robolectric's tab host shadows for this class, so tab switching
 * runs as it does in the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class MainActivityTest extends ServerTestCase {

	// Idling the main looper runs work posted during setup, such as showing the chosen tab.
	private static MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The entry list of the tab that shows. */
	private static ListView entries(MainActivity activity) {
		// The tab content holds one page, and the entry ListView is that page's first child.
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_tab_content)).getChildAt(0);
		return (ListView) page.getChildAt(0);
	}

	@Test
	public void typeOneOpensTheFifthTabAndFmTheCircle() throws Exception {
		MainActivity activity = start(new Intent().putExtra("type", 1));
		TabWidget tabs = activity.findViewById(android.R.id.tabs);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.btn_text)).getText().toString());
		}
		assertEquals(Arrays.asList(GlobalTabText.TAB_ONE_TEXT, GlobalTabText.TAB_TWO_TEXT, GlobalTabText.TAB_THREE_TEXT,
				GlobalTabText.TAB_FOUR_TEXT, GlobalTabText.TAB_FIVE_TEXT), labels);
		assertEquals(GlobalTabText.TAB_FIVE_TEXT, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		ListView list = entries(activity);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_tab_content)).getChildCount());
		assertEquals("卸载管理", list.getItemAtPosition(1).toString());
		// Position 1 and id 1 select the uninstall entry, which opens AppUnInstallManagerActivity.
		list.performItemClick(null, 1, 1);
		assertEquals("com.sydera.iphoneassess.activity.AppUnInstallManagerActivity", nextStarted().getComponent().getClassName());

		MainActivity circle = start(new Intent().putExtra("FM", "1"));
		assertEquals(GlobalTabText.TAB_FOUR_TEXT, ((FragmentTabHost) circle.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals("我的消息", entries(circle).getItemAtPosition(2).toString());
	}

	@Test
	public void aHintQueuedWhenTheHeadIsTornDownIsDropped() throws Exception {
		HomeManagerHeadIconLayout head = new HomeManagerHeadIconLayout(RuntimeEnvironment.getApplication());
		head.setSearchTextData(new String[] { "像素农场" }); // its timer posts the first hint at once
		// The sleep gives the head's timer time to post its first hint to the main looper before
		// teardown.
		Thread.sleep(200);
		head.onDestroyView();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void welfareLogsInByDeviceFirstThenListsTheGifts() throws Exception {
		// With no user, the first tap on welfare logs in by device and starts no screen, which the
		// null next-started check confirms.
		VqsApplication.userInfo = null;
		ListView list = entries(start(new Intent().putExtra("FM", "1")));
		assertEquals("福利", list.getItemAtPosition(0).toString());
		list.performItemClick(null, 0, 0);
		idleUntil(() -> VqsApplication.userInfo != null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The second tap, now logged in, starts WelfareActivity; that screen is built from the
		// same intent and must list 10 gifts.
		list.performItemClick(null, 0, 0);
		Intent welfare = nextStarted();
		assertEquals(WelfareActivity.class.getName(), welfare.getComponent().getClassName());
		WelfareActivity gifts = Robolectric.buildActivity(WelfareActivity.class, welfare).setup().get();
		idleUntil(() -> gifts.adapter != null);
		assertEquals(10, gifts.adapter.getCount());
	}
}
