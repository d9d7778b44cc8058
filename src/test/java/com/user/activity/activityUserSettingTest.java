package com.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.user.manager.ThirdUserLogonUtilTest;

import vqsserver.StubServer;
import vqsserver.UserHandlers;

@RunWith(RobolectricTestRunner.class)
public class activityUserSettingTest extends ServerTestCase {

	@Test
	public void avatarUploadShowsTheNewImage() throws Exception {
		JSONObject user = ThirdUserLogonUtilTest.login();
		activityUserSetting activity = Robolectric.buildActivity(activityUserSetting.class).setup().get();
		Bitmap picked = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		activity.onActivityResult(activity.change_pic, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		idleUntil(() -> String.valueOf(VqsApplication.userInfo.getUserImage()).startsWith(StubServer.base() + "upload/"));
		assertEquals(VqsApplication.userInfo.getUserImage(), user.getString("avatar"));
		ImageView shown = activity.findViewById(R.id.show_user_head_image);
		idleUntil(() -> shown.getDrawable() != null);
		assertTrue(shown.getDrawable() != null);
	}

	/** A picker's answer with only the picture's URI, whose content is this red square. */
	private static Intent pickedUri(Activity activity) {
		Bitmap picked = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picked.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		return new Intent().setData(uri).putExtra("crop", "true");
	}

	@Test
	public void anAvatarPickedWithoutACropIsReadFromItsUri() throws Exception {
		ThirdUserLogonUtilTest.login();
		activityUserSetting activity = Robolectric.buildActivity(activityUserSetting.class).setup().get();
		activity.onActivityResult(activity.change_pic, Activity.RESULT_OK, pickedUri(activity));
		idleUntil(() -> String.valueOf(VqsApplication.userInfo.getUserImage()).startsWith(StubServer.base() + "upload/"));
		try (InputStream in = new URL(VqsApplication.userInfo.getUserImage()).openStream()) {
			assertTrue(in.read() >= 0);
		}
	}

	@Test
	public void aFailedUploadClosesItsDialog() throws Exception {
		ThirdUserLogonUtilTest.login();
		activityUserSetting activity = Robolectric.buildActivity(activityUserSetting.class).setup().get();
		whileServerDown(() -> {
			activity.onActivityResult(activity.change_pic, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
			idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("上传头像网络异常", ShadowToast.getTextOfLatestToast());
			activity.onActivityResult(2, Activity.RESULT_OK, pickedUri(activity)); // the background
			idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("上传背景网络异常", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void nameEditIsSaved() throws Exception {
		JSONObject user = ThirdUserLogonUtilTest.login();
		Intent intent = new Intent().putExtra("name", VqsApplication.userInfo.getUserNickName());
		ActivitySetName activity = Robolectric.buildActivity(ActivitySetName.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.set_name_edit)).setText("新名字");
		activity.findViewById(R.id.set_name_save).performClick();
		idleUntil(activity::isFinishing);
		assertEquals("新名字", VqsApplication.userInfo.getUserNickName());
		assertEquals("新名字", user.getString("nickname"));
	}
}
