/*
 * Robolectric tests of the message centre, the my-messages and system-messages lists, the circle's
 * post and reply lists, and a pushed web page. signIn places a user 1 with a given unread count in
 * the static VqsApplication.userInfo. list waits until a screen's list has rows, row builds a
 * fresh row view at a position, and tap clicks a row and returns the screen it started. Counts
 * written as n + 1 include one footer row.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.UserInfoEntity;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.youxiquan.BadgeView;
import com.sydera.youxiquan.CheckImgActivity;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.MsgDetailActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import vqsserver.StubServer;

/** The message centre, my and system messages, the circle's lists and a pushed page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTestCase {

	/** Signed in as the server's user 1, as the login leaves it. */
	private static void signIn(String unread) {
		// VqsApplication.userInfo is static, so the user set here stays in place for the rest of
		// the test until changed.
		UserInfoEntity user = new UserInfoEntity();
		user.setUserId("1");
		user.setUnReadMsg(unread);
		VqsApplication.userInfo = user;
	}

	/** The list of the screen, once it has rows. */
	private static ListView list(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		// The wait needs both an adapter and at least one row; the list is empty before the server
		// answers.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row at position (headers counted), as the list shows it. */
	private static View row(ListView list, int position) {
		// The position counts header and footer views. A null convertView builds a new row view,
		// so it can be read without a layout pass.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row at position and gives the screen it starts. */
	private static Intent tap(ListView list, int position) {
		// The same number is passed as position and id.
		list.performItemClick(row(list, position), position, position);
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	private static Intent back(Activity activity) {
		// The back key must finish the screen. The returned intent is null when back only finishes
		// and starts nothing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theMessageCentreShowsTheUnreadCountUntilMyMessagesAreRead() throws Exception {
		signIn("1");
		// The controller is kept so the message centre can be paused and resumed around reading my
		// messages.
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity activity = controller.get();
		View me = activity.findViewById(R.id.message_me);
		// The badge is the second child of the my-messages entry's parent view.
		BadgeView badge = (BadgeView) ((ViewGroup) me.getParent()).getChildAt(1);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		activity.findViewById(R.id.message_admin).performClick();
		Intent admin = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageforAdminActivity.class.getName(), admin.getComponent().getClassName());
		assertEquals("1", admin.getStringExtra("extra"));
		me.performClick();
		Intent mine = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageforMeActivity.class.getName(), mine.getComponent().getClassName());
		// My messages is started with no extras, unlike the system-messages screen, which gets
		// extra 1.
		assertNull(mine.getExtras());

		// Opening my messages while the centre is paused marks them read. On resume the centre
		// hides the badge, since the unread count is now 0.
		controller.pause();
		list(Robolectric.buildActivity(MessageforMeActivity.class, mine).setup().get(), R.id.my_comment_listview);
		controller.resume();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void myMessagesListTheRepliesToMyPostsPageByPageClearTheUnreadCountAndOpenThePost() throws Exception {
		signIn("1");
		// A one-element array lets the anonymous receiver store the broadcast value that the test
		// reads later.
		final String[] broadcast = { null };
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcast[0] = intent.getStringExtra("msg");
			}
		}, new IntentFilter(Constant.MSG_ACTION));
		MessageforMeActivity activity = Robolectric.buildActivity(MessageforMeActivity.class).setup().get();
		ListView list = list(activity, R.id.my_comment_listview);
		// Loading my messages sets the user's unread count to 0 and broadcasts 0 on MSG_ACTION.
		assertEquals("0", VqsApplication.userInfo.getUnReadMsg());
		assertEquals("0", broadcast[0]);
		assertEquals(10 + 1, list.getAdapter().getCount());
		assertEquals("有道理", text(row(list, 0), R.id.circle_item_content));
		assertEquals("青柠", text(row(list, 0), R.id.circle_item_name));
		activity.onLoadMore();
		// onLoadMore brings the second page of 1 reply, so 10 rows grow to 11 plus the footer.
		idleUntil(() -> list.getAdapter().getCount() == 11 + 1);

		Intent post = tap(list, 0);
		assertEquals(MsgDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("1", post.getStringExtra("replyuser"));
		ListView detail = list(Robolectric.buildActivity(MsgDetailActivity.class, post).setup().get(), R.id.listview);
		assertTrue(text(row(detail, 0), R.id.circle_item_content).startsWith("新赛季上分心得"));
		assertEquals("王者英雄    赞 12    回复 5", text(row(detail, 0), R.id.circle_item_counts));
		// The post detail shows the post itself plus its 5 replies, so the count is 1 + 5.
		assertEquals(1 + 5, detail.getAdapter().getCount());
		assertEquals("说得对，学到了", text(row(detail, 1), R.id.circle_item_content));
	}

	@Test
	public void aPushedMessageShowsThatUsersMessagesAndBackGoesToTheMainScreen() throws Exception {
		signIn("1");
		MiPushMessage message = new MiPushMessage();
		// The push content 2 is another user's id. That user's 3 messages are shown, and the
		// signed-in user's unread count stays 1.
		message.setContent("2");
		MessageforMeActivity activity = Robolectric.buildActivity(MessageforMeActivity.class,
				new Intent().putExtra("key_message", message)).setup().get();
		ListView list = list(activity, R.id.my_comment_listview);
		assertEquals(3 + 1, list.getAdapter().getCount());
		assertEquals("还差一个人", text(row(list, 0), R.id.circle_item_content));
		assertEquals("1", VqsApplication.userInfo.getUnReadMsg());
		// A screen opened from a push starts MainActivity on back instead of returning to a
		// caller.
		assertEquals(MainActivity.class.getName(), back(activity).getComponent().getClassName());
	}

	@Test
	public void systemMessagesShowTheirPicturesAs200x200ThumbnailsAndOpenTheFullOnes() throws Exception {
		MessageforAdminActivity activity = Robolectric.buildActivity(MessageforAdminActivity.class,
				new Intent().putExtra("extra", "1")).setup().get();
		ListView list = list(activity, R.id.my_comment_listview);
		assertEquals(10 + 1, list.getAdapter().getCount());
		View row = row(list, 2);
		assertEquals(View.GONE, row.findViewById(R.id.circle_item_counts).getVisibility());
		ViewGroup images = (ViewGroup) row.findViewById(R.id.circle_item_images);
		assertEquals(2, images.getChildCount());
		// NetworkImageView keeps its URL in the private field mUrl, which is read by reflection.
		Field url = NetworkImageView.class.getDeclaredField("mUrl");
		url.setAccessible(true);
		// The thumbnail URL ends in _b200x200.jpg, while the viewer at the assertion below gets
		// the full image ending in _b.png, picked by the imageIndex extra.
		assertTrue(((String) url.get(images.getChildAt(1))).endsWith("img/notice_3_b200x200.jpg"));
		images.getChildAt(1).performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckImgActivity.class.getName(), viewer.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<String> urls = (List<String>) viewer.getSerializableExtra("imageUrls");
		assertTrue(urls.get(viewer.getIntExtra("imageIndex", -1)).endsWith("img/notice_3_b.png"));

		activity.onLoadMore();
		// The next page adds 2 rows (12 + 1 footer), and row 12, the footer, reads the end-of-list
		// text.
		idleUntil(() -> list.getAdapter().getCount() == 12 + 1);
		assertEquals("已经到底了", ((TextView) row(list, 12)).getText().toString());
		assertNull(back(activity));
	}

	@Test
	public void thePostListsAndMyRepliesOpenThePostsTheyBelongTo() throws Exception {
		OtherCommentActivity posts = Robolectric.buildActivity(OtherCommentActivity.class,
				new Intent().putExtra("userId", "1").putExtra("other", "1")).setup().get();
		ListView list = list(posts, R.id.listview);
		// The post list shows 2 rows with no footer counted.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("每日签到送的道具别浪费，留到难关再用。", text(row(list, 0), R.id.circle_item_content));
		assertEquals("1", tap(list, 1).getStringExtra("replyuser"));

		MyHuiFuActivity replies = Robolectric.buildActivity(MyHuiFuActivity.class, new Intent().putExtra("userId", "1"))
				.setup().get();
		list = list(replies, R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("我的最高分在这里", text(row(list, 0), R.id.circle_item_content));
		Intent post = tap(list, 0);
		assertEquals(MsgDetailActivity.class.getName(), post.getComponent().getClassName());
		// A reply opens its post with replyuser set to the post's author, 5, not the signed-in
		// user.
		assertEquals("5", post.getStringExtra("replyuser"));
	}

	@Test
	public void aPushedPageLoadsItsUrlWithTheCrcAndBackGoesToTheMainScreen() throws Exception {
		// The stored crc value is appended to the pushed URL as the crc query parameter.
		SharedPreferencesUtils.setStringDate("crc", "c1eef");
		MiPushMessage message = new MiPushMessage();
		message.setContent(StubServer.base() + "tui.php");
		WebViewActivity3 activity = Robolectric.buildActivity(WebViewActivity3.class,
				new Intent().putExtra("key_message", message)).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.mwebview);
		assertEquals(StubServer.base() + "tui.php?crc=c1eef", shadowOf(webView).getLastLoadedUrl());
		assertEquals(MainActivity.class.getName(), back(activity).getComponent().getClassName());
	}
}
