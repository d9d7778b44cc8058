package com.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
