/*
 * Drives the settings screen's switch rows and its update broadcasts; this class does not extend
 * ServerTestCase. Each switch is read from a row the adapter builds anew, so a checked state seen
 * after a click is what the adapter renders from the stored preferences.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import speed.LxService;

@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {
	private SystemSetActivity activity;
	private ListView listView;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(SystemSetActivity.class);
		listView = activity.findViewById(R.id.listview);
	}

	private View row(int position) {
		// Passing null as the view to reuse makes the adapter build a new row on each call.
		return listView.getAdapter().getView(position, null, listView);
	}

	private CheckBox switchOf(int position) {
		return row(position).findViewById(R.id.manager_system_set_switch_button);
	}

	@Test
	public void switchesAreKeptAndTheFloatSwitchStartsTheService() {
		// Nine setting rows once footer rows are left out.
		assertEquals(9, listView.getAdapter().getCount() - listView.getFooterViewsCount());
		switchOf(0).performClick();
		assertTrue(SharedPreferencesUtils.getBooleanDate("system_set_item_show_image_type"));
		assertTrue(switchOf(0).isChecked());
		// no root here: the root switch says so and stays off
		switchOf(2).performClick();
		// The root preference stays false even after the click.
		assertFalse(SharedPreferencesUtils.getBooleanDate("system_set_item_root_user_install_type"));
		assertEquals("手机未ROOT,无法开启次服务", ShadowToast.getTextOfLatestToast());

		// multi-task download is on until turned off, and then shows off
		assertTrue(switchOf(6).isChecked());
		// Turning the switch off is stored as false and shows unchecked on a freshly built row.
		switchOf(6).performClick();
		assertFalse(SharedPreferencesUtils.getBooleanDate("system_set_item_multi_task_down_type"));
		assertFalse(switchOf(6).isChecked());

		// Position 4 is the float switch; turning it on stores its flag and starts LxService. The
		// service is read from the shadow application's queue of started services.
		switchOf(4).performClick();
		assertTrue(SharedPreferencesUtils.getBooleanDate("system_set_item_multi_float_type"));
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(LxService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void anAnnouncedUpdateOffersToInstallIt() {
		VqsAppInfo info = new VqsAppInfo();
		info.setUpdateinfo("修复已知问题");
		info.setFileSavePath("/sdcard/vqs/download/update.apk");
		// The cast picks the Parcelable overload of putExtra.
		activity.sendBroadcast(new Intent("down_vqs_update_system").putExtra("vqs", (Parcelable) info));
		// Broadcast delivery is posted to the main looper, so it is idled before the dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
		// The positive button starts an activity whose data URI path is the file save path given
		// in the broadcast.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("/sdcard/vqs/download/update.apk", install.getData().getPath());

		// An error broadcast shows a toast instead of a dialog.
		activity.sendBroadcast(new Intent("down_vqs_update_error"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("更新异常", ShadowToast.getTextOfLatestToast());
	}
}
