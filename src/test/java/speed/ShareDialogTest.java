package speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.activity.TestActivity;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

import com.sydera.youxiquan.PublishActivity;

import speed.screencut.CaptureFinal;
import vqsserver.Data;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest extends ServerTestCase {

	/** The service after a screenshot saved at CaptureFinal.picPath: the share dialog is up. */
	private static FloatDialog shareDialogAfterAShot() throws Exception {
		File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(shot);
		Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CaptureFinal.picPath = shot.getAbsolutePath();
		SharedPreferencesUtils.setBooleanDate("system_set_item_multi_float_type", true);
		LxService service = Robolectric.buildService(LxService.class, new Intent()).create().startCommand(0, 1).get();
		service.jietuHandler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, service.fd.JTview.getVisibility());
		return service.fd;
	}

	private static Intent tap(FloatDialog dialog, int button) {
		dialog.JTview.findViewById(button).performClick();
		assertEquals(View.GONE, dialog.JTview.getVisibility());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachShareButtonSharesThePictureThere() throws Exception {
		FloatDialog dialog = shareDialogAfterAShot();
		int[] buttons = { R.id.fx_qq, R.id.fx_pyq, R.id.fx_wx };
		String[] names = { "QQ", "朋友圈", "微信" };
		for (int i = 0; i < buttons.length; i++) {
			dialog.ShowJTdialog();
			Intent share = tap(dialog, buttons[i]);
			assertEquals("com.sydera.iphoneassess.activity.TestActivity", share.getComponent().getClassName());
			assertEquals(CaptureFinal.picPath, share.getStringExtra("imgPath"));
			Activity screen = Robolectric.buildActivity(TestActivity.class, share).setup().get();
			assertEquals("已分享到" + names[i], ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void theCircleButtonPublishesAPostWithThePicture() throws Exception {
		Intent publish = tap(shareDialogAfterAShot(), R.id.fx_yxq);
		assertEquals("com.sydera.youxiquan.PublishActivity", publish.getComponent().getClassName());
		SharedPreferencesUtils.setStringDate("userId", "2");
		SharedPreferencesUtils.setStringDate("crc", "c3dde");
		final Activity screen = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
		((EditText) screen.findViewById(R.id.publish_content)).setText("看我的最高分");
		screen.findViewById(R.id.publish_send).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		JSONArray posts = Data.area("circle").getJSONArray("posts");
		JSONObject post = posts.getJSONObject(posts.size() - 1);
		assertEquals("2", post.getString("user_id"));
		assertEquals("看我的最高分", post.getString("content"));
		assertTrue(post.getString("pic").contains("/upload/"));
	}
}
