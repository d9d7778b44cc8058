package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.adapter.TopTabsAdapter;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.view.CustomHorizontalScrollView;
import com.sydera.youxiquan.CheckImgActivity;
import com.sydera.youxiquan.ShowMovileActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

@RunWith(RobolectricTestRunner.class)
public class AppContentPagerActivityTest extends ServerTestCase {

	private static AppContentPagerActivity open(int appID) throws InterruptedException {
		VqsAppInfo app = new VqsAppInfo();
		app.setAppID(appID);
		app.setTitle("王者英雄");
		Intent intent = new Intent().putExtra("app", (android.os.Parcelable) app);
		AppContentPagerActivity activity = Robolectric.buildActivity(AppContentPagerActivity.class, intent).setup().get();
		idleUntil(() -> text(activity, R.id.content_details_intro).length() > 0);
		return activity;
	}

	/** The text of a view of the top details, the one added last. */
	static String text(AppContentPagerActivity activity, int id) {
		TextView view = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.tab_base_activity_framelayout).getView().findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	/** The number of rows of the tab at position, once its list is filled. */
	static int rows(AppContentPagerActivity activity, int position) throws InterruptedException {
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(position);
		shadowOf(Looper.getMainLooper()).idle();
		TopTabsAdapter tabs = (TopTabsAdapter) ((ViewPager) activity.findViewById(R.id.content_viewpager)).getAdapter();
		ListView list = (ListView) tabs.getItem(position).getView().findViewById(R.id.content_listview);
		idleUntil(() -> list.getAdapter() != null);
		return list.getAdapter().getCount();
	}

	@Test
	public void detailsShowTheAppAndItsFiveTabsFromTheServer() throws Exception {
		AppContentPagerActivity activity = open(1);
		assertEquals("王者英雄", text(activity, R.id.content_head_title));
		assertEquals("五对五英雄竞技，公平对战。", text(activity, R.id.content_details_intro));
		assertEquals(2, rows(activity, 1));
		assertEquals(1, rows(activity, 2));
		assertEquals(1, rows(activity, 3));
		assertEquals(2, rows(activity, 4));
		assertEquals(2, rows(activity, 1));
	}

	@Test
	public void aPushOpensTheAppOfItsIdAndBackGoesHome() throws Exception {
		MiPushMessage message = new MiPushMessage();
		message.setContent("1001");
		ActivityController<AppContentPagerActivity> controller = Robolectric.buildActivity(AppContentPagerActivity.class,
				new Intent().putExtra("key_message", message)).setup();
		AppContentPagerActivity activity = controller.get();
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(1001, ((VqsAppInfo) relaunch.getParcelableExtra("app")).getAppID());
		controller.newIntent(relaunch);
		idleUntil(() -> text(activity, R.id.content_details_intro).length() > 0);
		assertEquals("星际远征", text(activity, R.id.content_head_title));
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aScreenshotOpensTheViewerAtThatImageAndTheVideoTileThePlayer() throws Exception {
		AppContentPagerActivity activity = open(1);
		ViewGroup tiles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_details_images)).getChildAt(0);
		tiles.getChildAt(2).performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckImgActivity.class.getName(), viewer.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<String> urls = (List<String>) viewer.getSerializableExtra("imageUrls");
		assertTrue(urls.get(viewer.getIntExtra("imageIndex", -1)).endsWith("img/shot_1_c.png"));
		CheckImgActivity check = Robolectric.buildActivity(CheckImgActivity.class, viewer).setup().get();
		assertEquals(1, ((ViewPager) check.findViewById(R.id.check_img_pager)).getCurrentItem());
		assertEquals("2/2", ((TextView) check.findViewById(R.id.check_img_index)).getText().toString());

		tiles.getChildAt(0).performClick();
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowMovileActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("url").endsWith("video/game1.mp4"));

		// without an app: three placeholder tiles
		CustomHorizontalScrollView empty = new CustomHorizontalScrollView(activity, null);
		empty.setData(activity, null);
		assertEquals(3, ((ViewGroup) empty.getChildAt(0)).getChildCount());
	}
}
