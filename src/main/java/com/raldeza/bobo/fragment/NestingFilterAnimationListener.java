/*
 * Animation listener that tells the hosting activity, through its OnButtonClickListener interface,
 * to cancel the filter when the animation ends.
 */
package com.raldeza.bobo.fragment;

import android.view.animation.Animation;

import com.raldeza.bobo.fragment.NestingFilterFragment.OnButtonClickListener;

class NestingFilterAnimationListener implements Animation.AnimationListener {
	final NestingFilterFragment nestingFilterFragment;

	NestingFilterAnimationListener(NestingFilterFragment fragment) {
		this.nestingFilterFragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The fragment may be detached by the time the animation ends, so a null activity skips
		// the call. A non-null activity must implement OnButtonClickListener or the cast throws.
		if (nestingFilterFragment.getActivity() != null) {
			((OnButtonClickListener) nestingFilterFragment.getActivity())
					.onCancelFilter();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
