/*
 * Robolectric test of the uninstall manager screen. Two user packages are registered, the screen
 * lists them, and one is checked and uninstalled with the one-key button, which must start an
 * uninstall screen for that package. The test then removes the package and calls the app's package
 * receiver directly, and the adapter must drop only that app.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.adapter.InstalledAppAdapter;
import com.sydera.iphoneassess.entity.InstalledAppInfo;
import com.sydera.iphoneassess.receiver.AppInstallRecevier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUnInstallManagerActivityTest extends ServerTestCase {

	@Test
	public void listsTheUserAppsAndDropsTheOneUninstalled() throws Exception {
		// Each package gets an ApplicationInfo with a package name and source dir, so code that
		// reads the application info of installed packages finds both.
		for (String name : new String[] {"com.example.one", "com.example.two"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		AppUnInstallManagerActivity activity = Robolectric.setupActivity(AppUnInstallManagerActivity.class);
		final ListView listView = activity.findViewById(R.id.listview);
		idleUntil(() -> listView.getAdapter() != null);
		// The list has header or footer views, so the InstalledAppAdapter is taken from inside the
		// HeaderViewListAdapter.
		InstalledAppAdapter adapter = (InstalledAppAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		assertTrue(adapter.isContainApp("com.example.one"));
		assertTrue(adapter.isContainApp("com.example.two"));
		int one = 0;
		// The adapter's order is not assumed, so the index is searched. isContainApp was asserted
		// first, so the loop stops before running past the end.
		while (!"com.example.one".equals(((InstalledAppInfo) adapter.getItem(one)).getPackageName())) {
			one++;
		}
		// getView with a null convertView builds a new row for that index, and clicking its
		// checkbox marks the app for uninstall.
		adapter.getView(one, null, listView).findViewById(R.id.phone_tool_item_check_cb).performClick();
		activity.findViewById(R.id.app_uninstall_oneKey_uninstall_button).performClick();
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		// The uninstall intent's data must be the package URI of the checked app only.
		assertEquals(Uri.parse("package:com.example.one"), uninstall.getData());

		// the system removes it and tells the app's package receiver
		shadowOf(activity.getPackageManager()).removePackage("com.example.one");
		new AppInstallRecevier().onReceive(activity.getApplication(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.one")));
		// Only com.example.one must leave the adapter, and com.example.two must stay.
		idleUntil(() -> !adapter.isContainApp("com.example.one"));
		assertFalse(adapter.isContainApp("com.example.one"));
		assertTrue(adapter.isContainApp("com.example.two"));
	}
}
