/*
 * Hides the find-friends guide as soon as a touch begins on the view it is attached to.
 */
package com.raldeza.bobo.fragment;

import android.view.MotionEvent;
import android.view.View;

class DCFeedGuideHideTouchListener implements View.OnTouchListener {
	final DCFeedFragment fragment;

	DCFeedGuideHideTouchListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
		}
		// Returning false leaves the touch to the view's normal handling, such as scrolling or
		// clicks.
		return false;
	}
}
