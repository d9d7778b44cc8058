package speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class LxServiceTest {

	private static LxService start(boolean shown) {
		SharedPreferencesUtils.setBooleanDate("system_set_item_multi_float_type", shown);
		return Robolectric.buildService(LxService.class, new Intent()).create().startCommand(0, 1).get();
	}

	private static void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The game in front, as the system's process list tells it. */
	private static void foreground(String pkg) throws Exception {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 1000, new String[] { pkg });
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(info, 2);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(info));
	}

	/** What the speed engine reads for the package. */
	private static String engineValues(String pkg) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "js/" + pkg);
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void theSettingShowsOrHidesTheIcon() {
		assertEquals(View.VISIBLE, start(true).floatWindow.getVisibility());
		assertEquals(View.GONE, start(false).floatWindow.getVisibility());
	}

	/** The windows on the screen. */
	private static int windows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().size();
	}

	@Test
	public void aSecondStartKeepsOneIconAndAStopRemovesIt() {
		SharedPreferencesUtils.setBooleanDate("system_set_item_multi_float_type", true);
		ServiceController<LxService> controller = Robolectric.buildService(LxService.class, new Intent()).create().startCommand(0, 1);
		controller.startCommand(0, 2);
		assertEquals(1, windows());
		assertEquals(6, controller.get().floatWindow.getChildCount());
		controller.destroy();
		assertEquals(0, windows());
		assertNull(LxService.getInstance());
	}

	@Test
	public void aDragMovesTheIconWithoutOpeningTheMenu() {
		LxService service = start(true);
		long t = SystemClock.uptimeMillis();
		service.icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		for (int step = 1; step <= 3; step++) { // the window follows the finger: it stays on the icon
			MotionEvent event = MotionEvent.obtain(t, t + step * 10, step < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 5 + step * 100, 5 + step * 100, 0);
			event.offsetLocation(-step * 100, -step * 100);
			service.icon.dispatchTouchEvent(event);
		}
		runFor(200);
		assertEquals(305 - service.iconWidth / 2, service.wmParams.x);
		assertEquals(Boolean.FALSE, service.isopen);
		assertEquals(service.iconWidth, service.wmParams.width);
	}

	@Test
	public void theMenuOpensItsPages() {
		LxService service = start(true);
		service.icon.performClick();
		runFor(200);
		assertEquals(6, service.floatWindow.getChildCount());
		service.fuli.performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.sydera.iphoneassess.activity.WelfareActivity", page.getComponent().getClassName());
		assertEquals("PG", page.getStringExtra("FM"));
	}

	@Test
	public void speedChangesReachTheEngineForTheGameInFront() throws Exception {
		foreground("com.example.race");
		LxService service = start(true);
		service.jiasu.performClick();
		FloatDialog dialog = service.fd;
		dialog.JSview.findViewById(R.id.plus).performClick();
		assertEquals("speed=2.0\nmode=1\n", engineValues("com.example.race"));
		dialog.JSview.findViewById(R.id.play).performClick();
		assertEquals("speed=1.0\nmode=1\n", engineValues("com.example.race"));
		dialog.JSview.findViewById(R.id.plus).performClick();
		assertEquals("speed=1.0\nmode=1\n", engineValues("com.example.race"));
		dialog.JSview.findViewById(R.id.play).performClick();
		assertEquals("speed=3.0\nmode=1\n", engineValues("com.example.race"));
		dialog.JSview.findViewById(R.id.moshi3).performClick();
		assertEquals("speed=3.0\nmode=3\n", engineValues("com.example.race"));
		dialog.JSview.findViewById(R.id.jiasu_dialog_back).performClick();
		assertEquals(View.GONE, dialog.JSview.getVisibility());

		// Another game in front: the dialog starts again from the normal speed and mode one.
		foreground("com.example.chess");
		service.jiasu.performClick();
		assertEquals("加速1.0倍", ((TextView) dialog.JSview.findViewById(R.id.jiasuText)).getText().toString());
		dialog.JSview.findViewById(R.id.minus).performClick();
		assertEquals("speed=0.5\nmode=1\n", engineValues("com.example.chess"));
	}

	@Test
	public void aScreenshotWithoutRootShowsTheIconAgain() throws Exception {
		LxService service = start(true);
		service.jietu.performClick();
		assertEquals(View.GONE, service.floatWindow.getVisibility());
		long end = System.currentTimeMillis() + 10000;
		while (service.floatWindow.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			runFor(100);
			Thread.sleep(20);
		}
		assertEquals(View.VISIBLE, service.floatWindow.getVisibility());
		assertNull(service.fd);
	}
}
