package com.ralvalor.indic;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * horizontal drag listener for the tab strip
 */
final class TabStripScrollListener extends GestureDetector.SimpleOnGestureListener {

	private TabStrip tabStrip;

	TabStripScrollListener(TabStrip stripView) {

		tabStrip = stripView;
	}

	/**
	 * Marks the strip as scrolling so onDraw stops hit-testing; content that fits the view doesn't
	 * move.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {

		tabStrip.scrolling = true;
		if (tabStrip.contentWidth <= tabStrip.getWidth())
			return true;

		// distanceX is positive when the finger moves left; a step past the right end clamps at the maximum
		// and the left end clamps at 0.
		int scrollX = (int) (tabStrip.getScrollX() + distanceX);
		if (scrollX < 0)
			scrollX = 0;
		if (scrollX + tabStrip.getWidth() > tabStrip.contentWidth) {
			scrollX = tabStrip.contentWidth - tabStrip.getWidth();
		}

		tabStrip.targetScrollX = scrollX;
		tabStrip.scrollTo(scrollX, tabStrip.getScrollY());
		tabStrip.invalidate();

		return true;
	}
}
