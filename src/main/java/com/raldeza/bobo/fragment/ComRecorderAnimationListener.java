/*
 * Closes the recorder's activity when its exit animation ends, with no transition, but only if the
 * fragment has been marked as finishing.
 */
package com.raldeza.bobo.fragment;

import android.view.animation.Animation;

class ComRecorderAnimationListener implements Animation.AnimationListener {
	final ComRecorderFragment	fragment;

	ComRecorderAnimationListener(ComRecorderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Without the finish flag the animation ends and the screen stays open.
		if (fragment.getActivity() != null && fragment.isFinish) {
			fragment.getActivity().finish();
			fragment.getActivity().overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
