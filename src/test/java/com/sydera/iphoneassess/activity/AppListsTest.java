/*
 * Tests for the paged app lists, the error and empty panels, and a collection screen. Each test
 * builds a real activity and waits on idleUntil until the list has the expected row count. The
 * helpers read rows without header and footer views, imitate scrolling to the end and pulling to
 * refresh, and read the footer text. Some tests replace a server route or the server's list data,
 * then restore it, so later tests see the default answers.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.view.CustomListView;

import vqsserver.Data;
import vqsserver.ListHandlers;
import vqsserver.StubServer;

/** The app lists and a collection, through their screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest extends ServerTestCase {

	/**
	 * Header and footer views are counted by the adapter, so they are subtracted. For example, 10
	 * app rows plus one pull header and one footer give an adapter count of 12, and this returns
	 * 10.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String rowTitle(ListView list, int row) {
		// Positions from getItemAtPosition include the headers, so row 0 is shifted past them.
		VqsAppInfo app = (VqsAppInfo) list.getItemAtPosition(row + list.getHeaderViewsCount());
		return app.getTitle();
	}

	private static boolean panelShown(Activity activity) {
		// The error state needs both the outer load-error layout and the inner network-error
		// layout to be visible; either one alone counts as not shown.
		return activity.findViewById(R.id.load_data_error_layout).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.vqs_network_error_layout).getVisibility() == View.VISIBLE;
	}

	private static String panelText(Activity activity) {
		return ((TextView) activity.findViewById(R.id.vqs_no_network_info_textview)).getText().toString();
	}

	/** Scrolls to the list's end and stops there, as a finger would. */
	static void scrollToEnd(CustomListView list) {
		// Ten scrolls of a full list height move far enough to pass 23 rows at any realistic row
		// height.
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(list.getHeight());
		}
		// The idle scroll state is reported by a direct call; the list starts loading the next
		// page at that state.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Scrolls back to the top and pulls the list down, as a finger would to refresh it. */
	static void pullToRefresh(CustomListView list) {
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(-list.getHeight());
		}
		// The gesture is a down at y=0, a move to y=1000 and an up at y=1000, which pulls the
		// header 1000 pixels and releases it to start a refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
	}

	/** The text under the last row: still loading, or the end reached. */
	static String footerText(ListView list) {
		// The adapter's last position is the footer view, built fresh with a null convertView, so
		// its text is read without a layout pass.
		return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
	}

	/** The room the pull header takes above the first row: at most a pixel unless the list is being pulled. */
	private static int headerHeight(ListView list) {
		// Running the main looper first lets pending layout finish. The first-visible check makes
		// sure child 0 is the pull header and not an app row.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition());
		return list.getChildAt(0).getHeight();
	}

	@Test
	public void hotSearchShowsThePagesAsTheListReachesItsEnd() throws Exception {
		Activity activity = Robolectric.buildActivity(HotSearchListActivity.class).setup().get();
		CustomListView list = activity.findViewById(R.id.pull_refresh_list);
		// The first page holds 10 rows.
		idleUntil(() -> rows(list) == 10);
		assertEquals(10, rows(list));
		assertEquals("像素农场", rowTitle(list, 0));
		assertEquals(View.GONE, activity.findViewById(R.id.load_data_error_layout).getVisibility());
		assertTrue(headerHeight(list) <= 1);

		scrollToEnd(list);
		// Reaching the end loads the second page of 10, so the count grows to 20 and row 10 is the
		// first row of page two.
		idleUntil(() -> rows(list) == 20);
		assertEquals(20, rows(list));
		assertEquals("三国风云", rowTitle(list, 10));
		scrollToEnd(list);
		// The third page has only 3 rows (20 + 3 = 23). A short page ends the list, so the footer
		// switches to the complete text.
		idleUntil(() -> rows(list) == 23);
		assertEquals(activity.getString(R.string.custom_listview_footer_complete), footerText(list));

		pullToRefresh(list);
		// A refresh drops the loaded pages and reloads from page one. The count falls back to 10,
		// the header folds back to at most a pixel, and the footer returns to loading.
		idleUntil(() -> rows(list) == 10);
		assertEquals(10, rows(list));
		assertEquals("像素农场", rowTitle(list, 0));
		assertTrue(headerHeight(list) <= 1);
		assertEquals(activity.getString(R.string.custom_listview_footer_loading), footerText(list));
		scrollToEnd(list);
		idleUntil(() -> rows(list) == 20);
		assertEquals(20, rows(list));
	}

	@Test
	public void aFailedLoadShowsTheErrorAndLoadsAgainWhenTheNetworkReturns() throws Exception {
		// This route answers by throwing an IOException, so the screen's first load fails.
		StubServer.on("vqsNew", "game", "biantai", request -> {
			throw new IOException("server down");
		});
		Activity activity = Robolectric.buildActivity(AbnormalActivity.class).setup().get();
		CustomListView list = activity.findViewById(R.id.pull_refresh_list);
		idleUntil(() -> panelShown(activity));
		assertEquals(activity.getString(R.string.vqs_no_ntwork_info_textview_words), panelText(activity));

		// The route is restored before the connectivity broadcast, so the reload the broadcast
		// triggers succeeds with the first page of 10.
		StubServer.on("vqsNew", "game", "biantai", request -> ListHandlers.appPage(request, "biantai"));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleUntil(() -> rows(list) == 10);
		assertEquals(10, rows(list));
		assertEquals(View.GONE, activity.findViewById(R.id.load_data_error_layout).getVisibility());
	}

	@Test
	public void anEmptyListShowsTheEmptyPanelWhoseButtonOpensHotSearch() throws Exception {
		// The shared data area is changed in place, so the original hot array is saved and put
		// back in finally, even when an assertion fails.
		JSONArray hot = Data.area("lists").getJSONArray("hot");
		Data.area("lists").put("hot", new JSONArray());
		try {
			Activity activity = Robolectric.buildActivity(HotSearchListActivity.class).setup().get();
			idleUntil(() -> panelShown(activity));
			assertEquals(activity.getString(R.string.no_have_search_data_show_text), panelText(activity));
			// On the empty panel the network-settings button opens the hot search screen instead.
			activity.findViewById(R.id.vqs_no_network_set_network_tv).performClick();
			assertEquals(HotSearchListActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			Data.area("lists").put("hot", hot);
		}
	}

	@Test
	public void bigGamesListsItsAppsAndARowOpensTheDetails() throws Exception {
		Activity activity = Robolectric.buildActivity(BigGameActivity.class).setup().get();
		CustomListView list = activity.findViewById(R.id.pull_refresh_list);
		idleUntil(() -> rows(list) == 8);
		assertEquals(8, rows(list));
		assertEquals("仙剑情缘", rowTitle(list, 0));

		// The rows exist only after a layout pass; the child at index getHeaderViewsCount() is the
		// first app row.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("仙剑情缘", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
		assertEquals("1024M", ((TextView) row.findViewById(R.id.app_cont)).getText().toString());
		row.performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppContentPagerActivity.class.getName(), details.getComponent().getClassName());
		// The row click passes the tapped app as a Parcelable extra named app, and its id 3022
		// matches the first row.
		assertEquals(3022, ((VqsAppInfo) details.getParcelableExtra("app")).getAppID());
	}

	@Test
	public void aCollectionShowsItsHeaderAndApps() throws Exception {
		// Both ids are given as strings, and otherID 0 selects a plain collection.
		Intent intent = new Intent().putExtra("compilationsID", "1").putExtra("otherID", "0");
		Activity activity = Robolectric.buildActivity(CompilationsContentActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.pull_refresh_list);
		idleUntil(() -> list.getAdapter() != null && rows(list) == 4);
		assertEquals(4, rows(list));
		assertEquals("疾风赛车", rowTitle(list, 0));
		assertEquals("周末必玩的赛车游戏", ((TextView) activity.findViewById(R.id.compilations_content_TitleTv)).getText().toString());
		assertEquals("速度与激情，五款赛车游戏陪你过周末。",
				((TextView) activity.findViewById(R.id.compilations_content_text)).getText().toString().trim());
		// the bar's white cover fades out as the 150dp header image scrolls away
		View cover = activity.findViewById(R.id.other_layout_top_head_background_view);
		assertEquals(1f, cover.getAlpha(), 0.01f);
		// 75dp is half of the 150dp header image, so the cover's alpha falls from 1 to about 0.5;
		// the wider 0.05 tolerance allows for dip-to-pixel rounding.
		list.scrollListBy(speed.Utils.dip2px(activity, 75));
		assertEquals(0.5f, cover.getAlpha(), 0.05f);
		// Scrolling a whole list height takes the header image fully out of view, so the alpha
		// reaches 0.
		list.scrollListBy(list.getHeight());
		assertEquals(0f, cover.getAlpha(), 0.01f);

		// opened from a category, the id is a category collection's
		intent = new Intent().putExtra("compilationsID", "11").putExtra("otherID", "1");
		Activity category = Robolectric.buildActivity(CompilationsContentActivity.class, intent).setup().get();
		ListView categoryList = category.findViewById(R.id.pull_refresh_list);
		// The category collection also has 4 rows, but its title differs from collection 1's,
		// which shows the other id source was used.
		idleUntil(() -> categoryList.getAdapter() != null && rows(categoryList) == 4);
		assertEquals("角色扮演精选", ((TextView) category.findViewById(R.id.compilations_content_TitleTv)).getText().toString());
	}
}
