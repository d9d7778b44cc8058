package com.sydera.iphoneassess;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydera.iphoneassess.activity.MainActivity;
import com.sydera.iphoneassess.activity.WelcomeActivity;

/**
 * The start command (README, "Start"); not a test. Starts the stand-in server, then the app under
 * Robolectric as Android would: VqsApplication from the manifest, then the launcher activity
 * WelcomeActivity, and each activity the app starts after it. On a first start the guide shows, and
 * the launcher taps its last page as a user would. When MainActivity shows, it prints the screen's
 * class and visible texts and saves a picture of it to target/main-screen.png. Run it with
 *
 *     mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class Start extends ServerTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("Stand-in server: " + System.getProperty("vqs.server"));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		System.out.println("Shows " + screen.getClass().getName());
		long end = System.currentTimeMillis() + 60000;
		while (!(screen instanceof MainActivity) && System.currentTimeMillis() < end) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ViewPager guide = screen.findViewById(R.id.welcome_backgroup_vp);
			if (next != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
				System.out.println("Shows " + screen.getClass().getName());
			} else if (guide != null && guide.getAdapter() != null && guide.getCurrentItem() < 3) {
				System.out.println("First start: the guide; turning to its last page and tapping it");
				guide.setCurrentItem(3);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				for (int i = 0; i < guide.getChildCount(); i++) {
					View page = guide.getChildAt(i).findViewById(R.id.welcome_index_id);
					if (page.hasOnClickListeners()) {
						page.performClick();
					}
				}
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
		}
		// lets the main screen's own requests answer
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Texts: " + texts(root, new StringBuilder()));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", "main-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
	}

	/** The texts of the views that show, in the order of the view tree. */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
