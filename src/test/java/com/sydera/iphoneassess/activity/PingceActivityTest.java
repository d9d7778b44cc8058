/*
 * Opens the review list and pages it by dragging at its bottom, including a page that fails while
 * the server is down and is then pulled again. It finally drags at its top, which reloads the list
 * down to its first page. Counts include the list's header and footer rows.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.entity.PingCe;

import imagepull.XListView;

@RunWith(RobolectricTestRunner.class)
public class PingceActivityTest extends ServerTestCase {

	/** The review list once its first page is in (5 reviews between the list's header and footer). */
	static XListView open() throws InterruptedException {
		PingceActivity activity = Robolectric.buildActivity(PingceActivity.class).setup().get();
		XListView list = (XListView) activity.findViewById(R.id.list);
		idleUntil(() -> list.getCount() == 7);
		return list;
	}

	/** A finger's drag on the list, from y to y + dy, at the list's top (dy > 0) or bottom (dy < 0). */
	private static void drag(XListView list, float dy) {
		// The selection is set first so the drag happens where the list can pull: position 0 for a
		// pull-down, the last position for a pull-up. Idling lets the list lay out at that spot.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		// Ten moves of dy / 10 each, 10 ms apart; with dy = -300 the finger goes 200, 170, 140 …
		// -100.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 200 + dy * i / 10, 0));
		}
		// The up event comes at t + 200, ending the gesture at the full distance.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
	}

	private static String title(XListView list, int position) {
		return ((PingCe) list.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void pullingUpLoadsEachNextPageAndPullingDownLoadsTheFirstAgain() throws Exception {
		XListView list = open();
		assertEquals("王者英雄新版本前瞻", title(list, 1));
		whileServerDown(() -> {
			drag(list, -300);
			idleUntil(() -> errorShown((Activity) list.getContext()));
		});
		drag(list, -300); // a failed page can be pulled again
		// 12 = 7 + the 5 reviews of the second page.
		idleUntil(() -> list.getCount() == 12);
		assertEquals("仙侠世界门派选择", title(list, 6));
		drag(list, -300);
		// The third page adds only 2 reviews: 12 + 2 = 14.
		idleUntil(() -> list.getCount() == 14);
		assertEquals("独立游戏推荐", title(list, 12));
		drag(list, 300);
		// The count is back to 7 rather than 14 + 5, so a pull-down replaces the loaded pages
		// instead of adding to them.
		idleUntil(() -> list.getCount() == 7);
		assertEquals("王者英雄新版本前瞻", title(list, 1));
	}
}
