/*
 * Draws a GIF decoded into an android.graphics.Movie, either looping by elapsed uptime or held on
 * its first frame. setGifImage decodes the stream and resets the clock. onMeasure sizes the view
 * from setShowDimension, else from the movie. onDraw scales each frame to the view's size and
 * keeps asking for another draw while animating. isAnimation starts true, so a new image plays
 * until showCover is called.
 */
package com.sydera.iphoneassess.view.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF（资源或输入流）的View：showAnimation 播放，showCover 停在第一帧。
 */
public class GifView extends View {

	private Movie movie;
	/**
	 * Zero means the animation has not started; the next onDraw sets it to the current uptime.
	 */
	private long startTime;
	private boolean isAnimation = true;
	private int showWidth;
	private int showHeight;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setGifImage(getResources().openRawResource(resId));
	}

	public void setGifImage(InputStream is) {
		movie = Movie.decodeStream(is);
		// Resetting the clock makes a newly set movie start from its first frame at the next draw.
		startTime = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * 显示的宽高（像素）
	 */
	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
	}

	public void showAnimation() {
		isAnimation = true;
		invalidate();
	}

	public void showCover() {
		isAnimation = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width is checked, so a positive width with a zero height measures the view to
		// zero height.
		if (showWidth > 0) {
			setMeasuredDimension(showWidth, showHeight);
		} else if (movie != null) {
			setMeasuredDimension(movie.width(), movie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		// A movie that reports no duration falls back to 1000 ms, which also keeps the modulo
		// below from dividing by zero.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		// Example: 2500 ms since the start with a 1000 ms movie gives frame time 500; the cover
		// always uses time 0.
		movie.setTime(isAnimation ? (int) ((now - startTime) % duration) : 0);
		// The movie is stretched to fill the view: a 100x100 movie in a 200x100 view scales by 2
		// horizontally and 1 vertically.
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		// Asking for another draw after each frame is what keeps the animation running; the cover
		// is drawn once.
		if (isAnimation) {
			invalidate();
		}
	}
}
