package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends ServerTestCase {
	private static final long HOUR = 60 * 60 * 1000L;

	private TextView openAndShowNumber() throws Exception {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		final TextView number = activity.findViewById(R.id.textView_num);
		idleUntil(() -> number.getText().length() > 0);
		return number;
	}

	@Test
	public void numberComesFromTheServerAndIsKept() throws Exception {
		assertEquals("800012345", openAndShowNumber().getText().toString());
		assertEquals("800012345", SharedPreferencesUtils.getStringDate("qq"));
	}

	@Test
	public void numberUnderTwelveHoursOldComesFromTheCache() throws Exception {
		SharedPreferencesUtils.setStringDate("qq", "100001");
		SharedPreferencesUtils.setLongDate("lastTime", System.currentTimeMillis() - 11 * HOUR);
		assertEquals("100001", openAndShowNumber().getText().toString());

		SharedPreferencesUtils.setLongDate("lastTime", System.currentTimeMillis() - 13 * HOUR);
		assertEquals("800012345", openAndShowNumber().getText().toString());
	}

	@Test
	public void rowsOpenTheWebsiteAndQqChat() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		activity.findViewById(R.id.relative_add).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity3.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.appsite.example", web.getStringExtra("url"));

		activity.findViewById(R.id.relative_kefu).performClick();
		assertEquals("QQ未安装,不能找妹子哦", ShadowToast.getTextOfLatestToast());
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(activity.getPackageManager()).installPackage(qq);
		activity.findViewById(R.id.relative_kefu).performClick();
		assertEquals("mqqwpa", shadowOf(activity).getNextStartedActivity().getData().getScheme());
	}
}
