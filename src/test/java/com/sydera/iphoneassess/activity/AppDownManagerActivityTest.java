/*
 * Robolectric test that finishes a real download through the download manager and then opens the
 * download manager screen. The screen's list must show the manager's tasks, and a static grid
 * adapter holds the recommended apps. A package-added broadcast is then handed to every receiver
 * the manifest declares for it. After that broadcast, the finished task's state and its row's
 * button must change from install to open.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flashget.DownState;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.down.AppDownManager;
import com.sydera.iphoneassess.service.DownloadService;

import vqsserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppDownManagerActivityTest extends ServerTestCase {

	/** The word on the download button of the list's first row as shown. */
	private static String buttonText(ListView list) {
		// Without a measure and layout pass the ListView creates no child rows, so getChildAt(0)
		// would return null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return ((TextView) list.getChildAt(0).findViewById(R.id.vqs_progressbar_pojie_text)).getText().toString();
	}

	@Test
	public void listsTheTasksAndTheRecommendedAppsAndHearsAnInstall() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.saiche";
		// The package is registered with Robolectric's package manager before the screen is built,
		// so the screen reads a package list that already contains it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		final AppDownManager manager = DownloadService.getAppDownManager();
		final VqsAppInfo task = new VqsAppInfo();
		task.setAppID(2003);
		task.setTitle("三国策略");
		task.setPackName("com.example.sanguo");
		task.setDownUrl(StubServer.base() + "apk/com.example.sanguo.apk");
		manager.down(RuntimeEnvironment.getApplication(), task, null, null, false);
		// The download must reach FINISH before the activity starts, so the first row is built for
		// a finished task.
		idleUntil(() -> task.getDownLoadState() == DownState.FINISH.value());

		AppDownManagerActivity activity = Robolectric.setupActivity(AppDownManagerActivity.class);
		// downloadGridviewadapter is a static field of the activity, read here without an
		// instance; the wait holds until all 8 recommended apps have arrived.
		idleUntil(() -> AppDownManagerActivity.downloadGridviewadapter.getCount() == 8);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter; only
		// the wrapped adapter's count matches the manager's task count.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(manager.getDownloadCount(), rows.getCount());
		// A finished but not yet installed task shows the install word on its button.
		assertEquals("安装", buttonText(list));
		assertEquals("方块消除", ((VqsAppInfo) AppDownManagerActivity.downloadGridviewadapter.getItem(0)).getTitle());
		assertEquals(DownState.OPEN.value(), ((VqsAppInfo) AppDownManagerActivity.downloadGridviewadapter.getItem(1)).getDownLoadState());
		// assertSame checks identity: the grid adapter holds the very task object the manager
		// downloaded, not a copy.
		assertSame(task, AppDownManagerActivity.downloadGridviewadapter.getItem(2));

		// As the system delivers it: to the receivers that the manifest declares for it.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sanguo"));
		// Each receiver class the manifest lists for this intent is built by name and called
		// directly, rather than relying on sendBroadcast to reach manifest receivers.
		for (ResolveInfo receiver : activity.getPackageManager().queryBroadcastReceivers(added, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(activity, added);
		}
		// The receiver must move the task from FINISH to OPEN; the same list is then laid out
		// again, so its first button shows the open word.
		idleUntil(() -> task.getDownLoadState() == DownState.OPEN.value());
		assertEquals("打开", buttonText(list));
	}
}
