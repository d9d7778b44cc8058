/*
 * Robolectric tests of the article screen, which loads an article into a WebView. open builds the
 * screen and waits until the WebView has loaded a URL, which marks that the server's answer was
 * used. The tests cover an article reached from the review list and its app bar, the network-error
 * panel, an apk link that starts a download, and sharing that first needs a login.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalURL;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.service.DownloadService;

import imagepull.XListView;
import vqsserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InformationAvticityTest extends ServerTestCase {

	/** The article screen once the server's answer is in. */
	private static InformationAvticity open(Intent intent) throws InterruptedException {
		InformationAvticity activity = Robolectric.buildActivity(InformationAvticity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webView);
		idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		return activity;
	}

	private static InformationAvticity open(String newsId) throws InterruptedException {
		return open(new Intent().putExtra("newsId", newsId));
	}

	@Test
	public void aTapOnAReviewOpensItsPageWithTheBarOfItsApp() throws Exception {
		XListView list = PingceActivityTest.open();
		Activity reviews = (Activity) list.getContext();
		// Position 1 of the review list is tapped with its child view, so the started intent is
		// the one a real tap would produce.
		list.performItemClick(list.getChildAt(1), 1, 0);
		InformationAvticity article = open(shadowOf(reviews).getNextStartedActivity());
		assertTrue(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("news/1.html"));
		assertEquals("王者英雄", ((TextView) article.findViewById(R.id.game_title)).getText().toString());
		assertEquals(View.VISIBLE, article.findViewById(R.id.app_rl).getVisibility());

		// Article 4 has no app attached, so its app bar stays hidden.
		assertEquals(View.GONE, open("4").findViewById(R.id.app_rl).getVisibility());

		// The last position is the list's footer, and tapping it only shows the end-of-list toast.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertEquals("已经到底了....", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadShowsTheNetworkError() throws Exception {
		whileServerDown(() -> {
			InformationAvticity activity = Robolectric.buildActivity(InformationAvticity.class,
					new Intent().putExtra("newsId", "1")).setup().get();
			idleUntil(() -> errorShown(activity));
			assertTrue(errorShown(activity));
		});
	}

	@Test
	public void anApkLinkStartsItsDownloadAndOpensTheDownloadManager() throws Exception {
		InformationAvticity article = open("1");
		WebView web = (WebView) article.findViewById(R.id.webView);
		String apk = StubServer.base() + "apk/com.example.game1.apk";
		// The WebView client is called directly, as the WebView would for a link. The apk URL must
		// start a download instead of loading a page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, apk);
		VqsAppInfo task = null;
		// The manager's SparseArray is scanned by index for the task with this URL. If none
		// matched, task would stay null and the next line would throw.
		for (int i = 0; i < DownloadService.getAppDownManager().getDownloadCount(); i++) {
			VqsAppInfo info = DownloadService.getAppDownManager().getDownSparseArray().valueAt(i);
			if (apk.equals(info.getDownUrl())) {
				task = info;
			}
		}
		// The save path is FILE_SAVE_PATH followed by the file name taken from the URL, here
		// com.example.game1.apk.
		assertEquals(GlobalURL.FILE_SAVE_PATH + "com.example.game1.apk", task.getFileSavePath());
		assertEquals(AppDownManagerActivity.class.getName(),
				shadowOf(article).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDoneShareLogsInFirstThenGetsTheServersCoins() throws Exception {
		// Clearing the user makes the first share go through a login before any coins are given.
		VqsApplication.userInfo = null;
		InformationAvticity article = open("3");
		article.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq).performClick();
		// The first share only logs in, so the wait is for userInfo to be set.
		idleUntil(() -> VqsApplication.userInfo != null);

		article.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weixin).performClick();
		// The second share, now logged in, gets the server's coins, shown as a toast with +5.
		idleUntil(() -> "分享成功，金币+5".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("分享成功，金币+5", ShadowToast.getTextOfLatestToast());
	}
}
