package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.db.DBUtils;
import com.sydera.iphoneassess.entity.OpenAdInfo;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends ServerTestCase {

	/** The next activity the app starts, waiting for work on other threads. */
	static Intent nextStarted() throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// peek leaves the intent queued and get removes it, so a later call sees the next started
		// activity.
		idleUntil(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	/** The database helper lives as long as the process: leave its ad table empty for the next test. */
	@After
	public void emptyTheAdTable() {
		DBUtils.deleteAll(VqsApplication.openAdDao);
	}

	/** Waits for the start's fetch to replace the ad table with the ads the server runs today. */
	private static void awaitServerAds() throws InterruptedException {
		List<Integer> ids = new ArrayList<Integer>();
		// The lambda refills the list on every poll, because ids is final and each read must start
		// empty. The ids must be 1001 then 1002, in that order.
		idleUntil(() -> {
			ids.clear();
			for (OpenAdInfo ad : DBUtils.findAllListForOpenAd(OpenAdInfo.class)) {
				ids.add(ad.getAppID());
			}
			return ids.equals(Arrays.asList(1001, 1002));
		});
		// Asserted again after the wait so the last read is checked as well.
		assertEquals(Arrays.asList(1001, 1002), ids);
	}

	private static WelcomeActivity splashWithAd(int appID, String islink) {
		// Setting the flag takes the splash path instead of the guide, which the guide test shows
		// starts with the flag false.
		SharedPreferencesUtils.setBooleanDate("isWelcomeShow", true);
		OpenAdInfo ad = new OpenAdInfo();
		ad.setAppID(appID);
		ad.setTitle("广告" + appID);
		ad.setIslink(islink);
		ad.setUrl("http://host/page/" + appID + ".html");
		ad.setThumb("http://host/img/" + appID + ".png");
		// The table is emptied first, so the screen sees only this ad. islink "0" opens the app's
		// details and "1" opens the ad's url, as the tap test checks.
		DBUtils.deleteAll(VqsApplication.openAdDao);
		DBUtils.saveAllListInfo(VqsApplication.openAdDao, Arrays.asList(ad));
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	/** The last of the four guide pages (the one that takes a tap), once the pager is turned to it. */
	static View lastGuidePage(Activity activity) {
		ViewPager pager = activity.findViewById(R.id.welcome_backgroup_vp);
		// The pager has four pages; turning to index 3 and idling for a second lets the page
		// change settle before its views are searched.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View lastPage = null;
		// Of the pages the pager holds as children, only the last has a click listener. If none
		// has one, null is returned.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i).findViewById(R.id.welcome_index_id);
			if (page.hasOnClickListeners()) {
				lastPage = page;
			}
		}
		return lastPage;
	}

	@Test
	public void tapOnTheLastGuidePageStoresTheFlagAndOpensMain() throws Exception {
		// the guide is shown again when the phone is turned (the activity is made anew)
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().recreate().get();
		View lastPage = lastGuidePage(activity);
		// The flag is still false until the last page is tapped.
		assertFalse(SharedPreferencesUtils.getBooleanDate("isWelcomeShow"));
		lastPage.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(SharedPreferencesUtils.getBooleanDate("isWelcomeShow"));
		// Both paths start the ad fetch; waiting for it leaves the table in a known state before
		// @After empties it.
		awaitServerAds();
	}

	@Test
	public void splashShowsAStoredAdReplacesTheAdsAndCountsDownToMain() throws Exception {
		WelcomeActivity activity = splashWithAd(7, "0");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.open_ad_rl).getVisibility());
		assertEquals("http://host/img/7.png", ((NetworkImageView) activity.findViewById(R.id.welcome_backgroup_iv)).getImageURL());
		// The splash's countdown starts at 3 s.
		assertEquals("3s 跳过", ((TextView) activity.findViewById(R.id.open_ad_canel)).getText().toString());
		awaitServerAds();
		// Nothing is started while the countdown runs, even after the ad fetch has finished.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// Four seconds of looper time let the 3 s countdown run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void adTapOpensTheAppsDetailsOrTheLinkedPage() throws Exception {
		splashWithAd(7, "0").findViewById(R.id.welcome_backgroup_iv).performClick();
		Intent details = nextStarted();
		assertEquals("com.sydera.iphoneassess.activity.AppContentPagerActivity", details.getComponent().getClassName());
		// The details intent carries the ad's appID inside the parcelable "app" extra.
		assertEquals(7, ((VqsAppInfo) details.getExtras().getParcelable("app")).getAppID());
		awaitServerAds();

		splashWithAd(8, "1").findViewById(R.id.welcome_backgroup_iv).performClick();
		Intent page = nextStarted();
		assertEquals("com.sydera.iphoneassess.activity.WebViewActivity3", page.getComponent().getClassName());
		assertEquals("http://host/page/8.html", page.getStringExtra("url"));
		awaitServerAds();
	}
}
