/*
 * Slides a view once by pixel offsets relative to its laid-out position.
 */
package com.sydera.iphoneassess.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	/** 平移 view：duration 毫秒，startOffset 毫秒后开始，fillAfter 时停在终点 */
	public static void slideview(View view, int duration, int startOffset, boolean fillAfter, int fromX, int toX,
			int fromY, int toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		// fillAfter keeps only the drawn position; the view's layout position and touch area stay
		// where they were.
		animation.setFillAfter(fillAfter);
		view.startAnimation(animation);
	}
}
