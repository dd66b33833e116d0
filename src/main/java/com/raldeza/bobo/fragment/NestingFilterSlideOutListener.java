/*
 * Dialog click listener that, while the fragment has an activity, plays the slide-out-to-bottom
 * animation on the effects list view with the fragment's animation listener attached.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raldeza.bobo.R;

class NestingFilterSlideOutListener implements DialogInterface.OnClickListener {
	final NestingFilterFragment nestingFilterFragment;

	NestingFilterSlideOutListener(NestingFilterFragment fragment) {
		this.nestingFilterFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (nestingFilterFragment.getActivity() != null) {
			Animation animation = AnimationUtils.loadAnimation(
					nestingFilterFragment.getActivity(),
					R.anim.slide_out_to_bottom);
			// The listener is attached before startAnimation so its start and end callbacks are
			// not missed.
			animation.setAnimationListener(nestingFilterFragment.listener);
			nestingFilterFragment.mHlvEffects.startAnimation(animation);
		}
	}
}
