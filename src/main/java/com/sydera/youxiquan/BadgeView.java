/*
 * Shows a count over the corner of another view. setTargetView moves the badge into the target's
 * FrameLayout parent, or else swaps the target for a new FrameLayout that holds both. The setText
 * override hides the badge for null, empty or "0" text while hideOnNull is set. The gravity and
 * margin setters cast to FrameLayout.LayoutParams, the kind the constructor installs.
 */
package com.sydera.youxiquan;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge laid over a target view: setTargetView wraps the target in a FrameLayout
 * (unless it already sits in one) and adds the badge on top of it.
 */
public class BadgeView extends TextView {

	private boolean hideOnNull = true;

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		// Padding is given in dp and converted through dip, so the badge keeps its size across
		// screen densities.
		setPadding(dip(5), dip(1), dip(5), dip(1));
		// By default the badge sits in the top-right corner of the FrameLayout that holds it.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
	}

	/** A null, empty or "0" text hides the badge while hideOnNull is set (as it is at first). */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// The text is compared as a string, so setBadgeCount(0) hides the badge but " 0" would
		// still show.
		if (hideOnNull && (text == null || text.length() == 0 || "0".equals(text.toString()))) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		super.setText(text, type);
	}

	public void setHideOnNull(boolean hideOnNull) {
		this.hideOnNull = hideOnNull;
		// Setting the current text again makes the visibility follow the new flag at once.
		setText(getText());
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/** Margins in dp. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dip(left), dip(top), dip(right), dip(bottom));
		setLayoutParams(params);
	}

	public void setTargetView(View target) {
		// The badge leaves any earlier parent first, so one badge only ever sits over one target.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewParent parent = target.getParent();
		// In an existing FrameLayout the badge is added last, so it is drawn on top of the target.
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// The index is kept so the wrapper takes the target's place in the parent's child
			// order.
			int index = group.indexOfChild(target);
			group.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			// The wrapper takes over the target's layout params, so the parent lays it out as it
			// laid out the target. The target then fills the wrapper.
			container.setLayoutParams(target.getLayoutParams());
			target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			group.addView(container, index);
			container.addView(target);
			container.addView(this);
		}
	}

	private int dip(int dp) {
		// Adding 0.5 rounds to the nearest pixel: at density 1.5, 5 dp gives 7.5 + 0.5, which
		// truncates to 8.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
