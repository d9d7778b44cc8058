/*
 * Covers the gift list, a gift's details and its redeeming, the gifts the user redeemed, and the
 * download-to-earn list. Which dialog a redeem tap opens depends on the coin balance, so
 * login(coins) sets the amount both in the server's user record and in VqsApplication.userInfo.
 * The redeem test reads both and expects them to fall together. The @Before step clears userInfo
 * so every test starts logged out.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.view.CustomListView;
import com.sydera.youxiquan.MyGiftActivity;
import com.user.manager.ThirdUserLogonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vqsserver.UserHandlers;

/** The gift list, a gift and its redeeming, the gifts I redeemed, and download-to-earn. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends ServerTestCase {

	@Before
	public void logOut() {
		// userInfo is a static field, so without this a login from an earlier test would carry
		// over.
		VqsApplication.userInfo = null;
	}

	/** Logs in as the app does and gives the user this many coins, on the server and on the phone. */
	private static String login(int coins) throws InterruptedException {
		ThirdUserLogonUtil.userLogin(RuntimeEnvironment.getApplication());
		idleUntil(() -> VqsApplication.userInfo != null);
		// The balance is set on the server's record and on the phone's copy, so both start equal.
		UserHandlers.user(VqsApplication.userInfo.getUserId()).put("amount", String.valueOf(coins));
		VqsApplication.userInfo.setUserCoin(String.valueOf(coins));
		return VqsApplication.userInfo.getUserId();
	}

	private static WelfareContentActivity openGift(String id) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareContentActivity.class).putExtra("gifId", id);
		WelfareContentActivity activity = Robolectric.buildActivity(WelfareContentActivity.class, intent).setup().get();
		// welfare is set once the gift's details have loaded.
		idleUntil(() -> activity.welfare != null);
		return activity;
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void listsTheGiftsPageByPageAndATapOpensOne() throws Exception {
		login(0);
		WelfareActivity activity = Robolectric.buildActivity(WelfareActivity.class).setup().get();
		idleUntil(() -> activity.adapter != null);
		// The first page holds 10 gifts and the next brings the total to 12.
		assertEquals(10, activity.adapter.getCount());
		activity.onLoadMore();
		idleUntil(() -> activity.adapter.getCount() > 10);
		assertEquals(12, activity.adapter.getCount());

		ListView list = activity.findViewById(R.id.pull_refresh_list_welfate);
		android.view.View row = activity.adapter.getView(1, null, list);
		assertEquals("仙侠世界节日礼包", text(row.findViewById(R.id.libao_name)));
		assertEquals("60", text(row.findViewById(R.id.tv_persent)));
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelfareContentActivity.class.getName(), next.getComponent().getClassName());
		// The row at position 1 opens the details of the gift with id "2".
		assertEquals("2", next.getStringExtra("gifId"));
	}

	@Test
	public void showsAGiftAndGreysTheButtonOfOneOutOfStock() throws Exception {
		WelfareContentActivity activity = openGift("2");
		assertEquals("仙侠世界节日礼包", text(activity.libao_name));
		assertEquals("60", text(activity.tv_persent));
		assertEquals("20", text(activity.Gif_num));
		assertEquals("2030-12-12", text(activity.tv_time));
		int uc = RuntimeEnvironment.getApplication().getResources().getColor(R.color.uc);
		// A gift in stock has the uc colour on its button; gift 4, below, is greyed.
		assertEquals(uc, ((ColorDrawable) activity.tv_ling.getBackground()).getColor());

		WelfareContentActivity soldOut = openGift("4");
		int gray = RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray);
		assertEquals(gray, ((ColorDrawable) soldOut.tv_ling.getBackground()).getColor());
	}

	@Test
	public void aRedeemTakesTheCoinsShowsTheCodeAndListsTheGift() throws Exception {
		String userId = login(10);
		WelfareContentActivity activity = openGift("1");
		activity.tv_ling.performClick(); // 10 coins < 30: refused first
		// Closes the refusal before the balance is raised to 100 on both sides.
		activity.tv_back_no.performClick();
		UserHandlers.user(userId).put("amount", "100");
		VqsApplication.userInfo.setUserCoin("100");

		activity.tv_ling.performClick();
		idleUntil(() -> activity.dialog != null);
		assertTrue(activity.dialog.isShowing());
		// 100 - 30 = 70, on the phone and on the server alike.
		assertEquals("70", VqsApplication.userInfo.getUserCoin());
		assertEquals("70", UserHandlers.user(userId).getString("amount"));
		// Strips the code label's prefix, leaving a 12-character code.
		String code = text(activity.comment_word_prompt_code).substring("兑换码:".length());
		assertEquals(12, code.length());
		// s_prompt copies the code to the clipboard, where it is read back below.
		activity.s_prompt.performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		activity.down_dialog.performClick(); // share it: the share dialog opens after the no-coins one
		assertTrue(activity.dialogS.isShowing());
		activity.t1.performClick();
		idleUntil(() -> "分享成功，金币+5".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("分享成功，金币+5", ShadowToast.getTextOfLatestToast());
		// The share adds 5 coins: 70 + 5 = 75 on the server.
		assertEquals("75", UserHandlers.user(userId).getString("amount"));

		// The user's gift list shows the redeemed gift with the same code.
		MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
		ListView gifts = mine.findViewById(R.id.listview);
		idleUntil(() -> gifts.getAdapter() != null);
		android.view.View row = gifts.getAdapter().getView(0, null, gifts);
		assertEquals("王者英雄新手礼包", text(row.findViewById(R.id.libao_name)));
		assertEquals("兑换码:" + code, text(row.findViewById(R.id.comment_word_prompt_code)));
	}

	@Test
	public void aContactGiftAsksAValidPhoneAndPostsTheForm() throws Exception {
		String userId = login(300);
		WelfareContentActivity activity = openGift("3");
		activity.tv_ling.performClick();
		assertTrue(activity.dialogx.isShowing());
		activity.etPhone.setText("12812345678");
		// The first number is refused with a toast and the dialog stays open; the second number,
		// with a QQ number, is accepted.
		activity.down_dialogX.performClick();
		assertEquals("手机号码不能为空,或号码输入有误", ShadowToast.getTextOfLatestToast());

		activity.etPhone.setText("13812345678");
		activity.etQq.setText("10001");
		activity.down_dialogX.performClick();
		idleUntil(() -> !activity.dialogx.isShowing());
		assertEquals("领取成功，等待客服和您联系", ShadowToast.getTextOfLatestToast());
		// 300 coins less the 200 taken for gift 3 leaves 100.
		assertEquals("100", UserHandlers.user(userId).getString("amount"));
		// The phone field is cleared after a successful claim.
		assertEquals("", text(activity.etPhone));
	}

	@Test
	public void tooFewCoinsOfferDownloadToEarn() throws Exception {
		String userId = login(20);
		WelfareContentActivity activity = openGift("1");
		activity.tv_ling.performClick();
		// 20 coins are too few for gift 1, so the download-to-earn dialog opens and the redeem
		// dialog is never made.
		assertTrue(activity.dialog3.isShowing());
		assertNull(activity.dialog);
		activity.dialog_down_task.performClick();
		assertEquals(TaskDownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The balance on the server is unchanged at 20.
		assertEquals("20", UserHandlers.user(userId).getString("amount"));
	}

	@Test
	public void aGiftThatFailedToLoadIsNotRedeemable() throws Exception {
		login(100);
		whileServerDown(() -> {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareContentActivity.class).putExtra("gifId", "1");
			WelfareContentActivity activity = Robolectric.buildActivity(WelfareContentActivity.class, intent).setup().get();
			// While the server is down, the gift fails to load and the screen shows its error
			// state; a redeem tap is then refused with a toast.
			idleUntil(() -> errorShown(activity));
			activity.tv_ling.performClick();
			assertEquals("您暂时不能兑换该礼包", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void loggedOutARedeemLogsInFirst() throws Exception {
		WelfareContentActivity activity = openGift("1");
		activity.tv_ling.performClick();
		// A logged-out tap shows a toast and starts the login, which sets userInfo later.
		assertEquals("正在登录中请稍后再试.....", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> VqsApplication.userInfo != null);
		assertTrue(VqsApplication.userInfo.getUserId() != null);
	}

	@Test
	public void downloadToEarnListsTheAdsAndTheirNextPage() throws Exception {
		TaskDownActivity activity = Robolectric.buildActivity(TaskDownActivity.class).setup().get();
		CustomListView list = activity.findViewById(R.id.pull_refresh_list);
		idleUntil(() -> list.getAdapter() != null);
		ListAdapter ads = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds 15 ads and the next adds 5 more, for 20.
		assertEquals(15, ads.getCount());
		VqsAppInfo first = (VqsAppInfo) ads.getItem(0);
		assertEquals("推荐应用1", first.getTitle());
		assertEquals("9001", first.getDetailParam());
		assertTrue(first.getDownUrl().endsWith("apk/wdj_ad1.apk"));
		android.view.View row = ads.getView(0, null, list);
		assertTrue(row.findViewById(R.id.main_app_item_customProgresBarPojie) != null);

		activity.onLoadMore();
		idleUntil(() -> ads.getCount() > 15);
		assertEquals(20, ads.getCount());
		assertEquals("推荐应用16", ((VqsAppInfo) ads.getItem(15)).getTitle());

		// the end reached, a pull refreshes the first page and the list pages to its end again
		Thread.sleep(1100); // the screen loads no more within 1.1 s of its last page
		AppListsTest.scrollToEnd(list);
		idleUntil(() -> AppListsTest.footerText(list).equals(activity.getString(R.string.custom_listview_footer_welfare)));
		AppListsTest.pullToRefresh(list);
		// A refresh replaces the wrapped adapter instead of reloading it, so the wait compares
		// instances.
		idleUntil(() -> ads != ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
		ListAdapter refreshed = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(15, refreshed.getCount());
		Thread.sleep(1100);
		AppListsTest.scrollToEnd(list);
		// The refreshed list pages to 20 again after the wait.
		idleUntil(() -> refreshed.getCount() == 20);
		assertEquals(20, refreshed.getCount());
		Thread.sleep(1100);
		AppListsTest.scrollToEnd(list);
		idleUntil(() -> AppListsTest.footerText(list).equals(activity.getString(R.string.custom_listview_footer_welfare)));
		assertEquals(activity.getString(R.string.custom_listview_footer_welfare), AppListsTest.footerText(list));

		// an ad's details show the ad itself: its intro and its screenshot, and no other app's comments
		for (int ad = 1; ad <= 3; ad += 2) {
			// ad takes 1 and 3, so the first and third ads are opened at positions 0 and 2.
			ads.getView(ad - 1, null, list).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			AppContentPagerActivity details = Robolectric.buildActivity(AppContentPagerActivity.class, intent).setup().get();
			idleUntil(() -> AppContentPagerActivityTest.text(details, R.id.content_details_intro).length() > 0);
			assertEquals("推荐应用" + ad + "的介绍", AppContentPagerActivityTest.text(details, R.id.content_details_intro));
			ViewGroup tiles = (ViewGroup) ((ViewGroup) details.findViewById(R.id.content_details_images)).getChildAt(0);
			// The ad's details show exactly one screenshot tile; tapping it opens the image viewer
			// whose first URL is that ad's picture.
			assertEquals(1, tiles.getChildCount());
			tiles.getChildAt(0).performClick();
			@SuppressWarnings("unchecked")
			List<String> urls = (List<String>) shadowOf(details).getNextStartedActivity().getSerializableExtra("imageUrls");
			assertTrue(urls.get(0).endsWith("img/wdj_ad" + ad + ".png"));
			// The details screen's comment list has no rows for an ad.
			assertEquals(0, AppContentPagerActivityTest.rows(details, 1));
		}
	}
}
