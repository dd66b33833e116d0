/*
 * Hides the find-friends guide on the first touch in the feed list.
 */
package com.raldeza.bobo.fragment;

import android.view.MotionEvent;
import android.view.View;

class DCFeedListTouchListener implements View.OnTouchListener {
	final DCFeedFragment fragment;

	DCFeedListTouchListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
		}
		// The touch is not consumed, so the list still scrolls and handles clicks.
		return false;
	}
}
