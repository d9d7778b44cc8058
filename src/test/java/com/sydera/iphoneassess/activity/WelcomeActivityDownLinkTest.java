/*
 * Opens WelcomeActivity with a VIEW intent for a download link and checks that a task is stored
 * under key 0 of DownloadService's manager and that the download manager screen opens. A link the
 * server answers is stored under the URL the server resolves it to; a link it does not answer is
 * kept as given. Key 0 is shared with other tests, so it is removed before each case and at the
 * end.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.content.Intent;
import android.net.Uri;

import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.service.DownloadService;

import vqsserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityDownLinkTest extends ServerTestCase {

	@Test
	public void aDownloadLinkBecomesATaskAndOpensTheManager() throws Exception {
		DownloadService.getAppDownManager().getDownSparseArray().remove(0); // an earlier test's link task has key 0 too
		// The server resolves go/apk/… to apk/…, which is the URL the task is expected to hold.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.base() + "go/apk/com.example.link.apk"));
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, link).create().get();
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The activity finishes once the task is stored, which happens off the main thread, so the
		// test waits for it.
		idleUntil(() -> activity.isFinishing());

		VqsAppInfo task = DownloadService.getAppDownManager().getDownloadInfoOfKey(0);
		assertEquals(StubServer.base() + "apk/com.example.link.apk", task.getDownUrl());
		// The task's title is the last path segment of the link.
		assertEquals("com.example.link.apk", task.getTitle());
		Intent started = app.getNextStartedActivity();
		assertEquals(AppDownManagerActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A link the server does not answer is handed on as it was given.
		DownloadService.getAppDownManager().getDownSparseArray().remove(0);
		// Key 0 has been emptied just above, so the lookup below can only see this second link's
		// task.
		Intent dead = new Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.base() + "gone/com.example.dead.apk"));
		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class, dead).create().get();
		idleUntil(() -> second.isFinishing());
		assertEquals(StubServer.base() + "gone/com.example.dead.apk", DownloadService.getAppDownManager().getDownloadInfoOfKey(0).getDownUrl());
		DownloadService.getAppDownManager().getDownSparseArray().remove(0);
	}
}
