package com.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

import vqsserver.UserHandlers;

@RunWith(RobolectricTestRunner.class)
public class ThirdUserLogonUtilTest extends ServerTestCase {

	/** Logs in as the app does and waits for the answer; gives the server's record of the user. */
	public static JSONObject login() throws InterruptedException {
		VqsApplication.userInfo = null;
		ThirdUserLogonUtil.userLogin(RuntimeEnvironment.getApplication());
		idleUntil(() -> VqsApplication.userInfo != null);
		return UserHandlers.user(VqsApplication.userInfo.getUserId());
	}

	@Test
	public void loginFillsTheUserAndStoresItsKeys() throws Exception {
		VqsApplication.userInfo = null;
		assertFalse(PersonManager.getPersonManager().getUserIsLogon());
		JSONObject user = login();
		assertEquals(user.getString("userid"), SharedPreferencesUtils.getStringDate("userId"));
		assertEquals(user.getString("crc"), SharedPreferencesUtils.getStringDate("crc"));
		assertEquals(user.getString("nickname"), VqsApplication.userInfo.getUserNickName());
		assertTrue(PersonManager.getPersonManager().getUserIsLogon());
		boolean broadcast = false;
		for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			broadcast |= "LogonSuccess".equals(intent.getAction());
		}
		assertTrue(broadcast);

		// The same device logs in to the same account again.
		assertEquals(user.getString("userid"), login().getString("userid"));
	}
}
