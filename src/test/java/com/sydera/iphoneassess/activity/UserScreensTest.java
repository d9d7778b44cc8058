/*
 * Checks the profile, follow, fans and collection screens against the server's seeded users. Tests
 * that need a user first call ThirdUserLogonUtilTest.login() and read the returned JSONObject
 * afterwards, for example its follows array after a follow tap. Lists load 10 rows per page, and a
 * page is asked for with onLoadMore.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.entity.UserGuan;
import com.user.manager.ThirdUserLogonUtilTest;

import vqsserver.UserHandlers;

/** The profile, follow and collection screens against the stand-in server (seed user 1 has 23 fans and collected 12 games). */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends ServerTestCase {

	private static int rows(ListView list) {
		// Counts only the wrapped adapter's rows, so header and footer rows are left out. A list
		// with no adapter yet counts 0, which lets callers wait for a count above zero.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void profileShowsTheServersUser() throws Exception {
		JSONObject user = ThirdUserLogonUtilTest.login();
		PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		TextView nick = activity.findViewById(R.id.personal_nick_name);
		idleUntil(() -> nick.getText().length() > 0);
		// The nickname and coin amount must equal the logged-in user's server record.
		assertEquals(user.getString("nickname"), nick.getText().toString());
		assertEquals(user.getString("amount"), ((TextView) activity.findViewById(R.id.personal_amount)).getText().toString());
	}

	@Test
	public void followIsToggledAndSeenFromTheOtherSide() throws Exception {
		JSONObject me = ThirdUserLogonUtilTest.login();
		OtherPersonalActivity profile = Robolectric.buildActivity(OtherPersonalActivity.class,
				new Intent().putExtra("id", "2")).setup().get();
		TextView nick = profile.findViewById(R.id.other_nick_name);
		idleUntil(() -> nick.getText().length() > 0);
		profile.findViewById(R.id.other_guanzhu_bt).performClick();
		// Waits until the logged-in user's follows array contains user 2.
		idleUntil(() -> me.getJSONArray("follows").contains("2"));

		// Extras "4" and id "2" open a user list for user 2, which must include the logged-in user
		// after the follow.
		GuanzhuActivity fans = Robolectric.buildActivity(GuanzhuActivity.class,
				new Intent().putExtra("extra", "4").putExtra("id", "2")).setup().get();
		idleUntil(() -> fans.adapter != null);
		boolean seen = false;
		for (int i = 0; i < fans.adapter.getCount(); i++) {
			// With |= the flag stays true once any row matches.
			seen |= me.getString("userid").equals(((UserGuan) fans.adapter.getItem(i)).getUserid());
		}
		assertTrue(seen);
	}

	@Test
	public void loggedOutAFollowTapIsAFollow() throws Exception {
		OtherPersonalActivity profile = Robolectric.buildActivity(OtherPersonalActivity.class,
				new Intent().putExtra("id", "2")).setup().get();
		profile.findViewById(R.id.other_guanzhu_bt).performClick();
		// Drawables are compared by the resource id they were created from, since two loads give
		// different instances.
		assertEquals(shadowOf(profile.getResources().getDrawable(R.drawable.bottom_quxiao_icon)).getCreatedFromResId(),
				shadowOf(profile.findViewById(R.id.other_guanzhu_bt).getBackground()).getCreatedFromResId());
	}

	@Test
	public void fansListIsPaged() throws Exception {
		ThirdUserLogonUtilTest.login();
		GuanzhuActivity activity = Robolectric.buildActivity(GuanzhuActivity.class,
				new Intent().putExtra("extra", "2").putExtra("id", "1")).setup().get();
		ListView list = activity.findViewById(R.id.pull_refresh_list1);
		idleUntil(() -> rows(list) > 0);
		// The first page holds 10 of user 1's 23 fans, and the next page brings the count to 20.
		assertEquals(10, rows(list));
		assertEquals("我的粉丝:23", ((TextView) activity.findViewById(R.id.tv1)).getText().toString());
		activity.onLoadMore();
		idleUntil(() -> rows(list) > 10);
		assertEquals(20, rows(list));
	}

	@Test
	public void collectedGamesAreListed() throws Exception {
		GameCollectionActivity activity = Robolectric.buildActivity(GameCollectionActivity.class,
				new Intent().putExtra("userId", "1").putExtra("type", "2")).setup().get();
		ListView list = activity.findViewById(R.id.pull_refresh_list);
		idleUntil(() -> rows(list) > 0);
		assertEquals(10, rows(list));
		whileServerDown(() -> {
			activity.onLoadMore(); // a failed page changes nothing
			// Lets 1.1 s of wall-clock time pass while the looper idles, before the server comes
			// back.
			long throttled = System.currentTimeMillis() + 1100;
			idleUntil(() -> System.currentTimeMillis() > throttled);
		});
		assertEquals(10, rows(list));
		activity.onLoadMore();
		idleUntil(() -> rows(list) > 10);
		// The second page holds the remaining 2 of the 12 collected games: 10 + 2.
		assertEquals(12, rows(list));
		// Position getHeaderViewsCount() is the first game row after the header rows.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(AppContentPagerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the server knows no such user: an error answer lists nothing
		GameCollectionActivity unknown = Robolectric.buildActivity(GameCollectionActivity.class,
				new Intent().putExtra("userId", "999").putExtra("type", "2")).setup().get();
		ListView none = unknown.findViewById(R.id.pull_refresh_list);
		// The test waits for the adapter itself, not for rows, because an error answer sets an
		// adapter with 0 rows.
		idleUntil(() -> none.getAdapter() != null);
		assertEquals(0, rows(none));
	}
}
