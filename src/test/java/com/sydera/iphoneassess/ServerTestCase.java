package com.sydera.iphoneassess;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.flashget.downThread.DownLoadThread;

import vqsserver.StubServer;

/**
 * Base of the tests that talk to the stand-in server: starts it once and points "vqs.server" at it
 * before the app's classes read it.
 */
public abstract class ServerTestCase {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** A download a test started ends and hands in its last state before the next test's app exists. */
	@After
	public void endDownloads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DownLoadThread) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the screen's network error panel shows (its request failed). */
	public static boolean errorShown(Activity activity) {
		return activity.findViewById(R.id.vqs_network_error_layout).getVisibility() == View.VISIBLE;
	}

	/** Steps of a test, which may throw. */
	public interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps while the stand-in server answers every request with an error status. */
	public static void whileServerDown(Steps steps) throws Exception {
		StubServer.down = true;
		try {
			steps.run();
		} finally {
			StubServer.down = false;
		}
	}

	/** Runs the main looper until done() holds (background work has answered), for at most 10 s. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
