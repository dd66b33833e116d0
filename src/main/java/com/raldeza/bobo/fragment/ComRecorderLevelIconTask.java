/*
 * Chooses one of five recording-level icons for the comment recorder from an amplitude that is
 * expected to lie between 0 and 1.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.R;

class ComRecorderLevelIconTask implements Runnable {
	final float	amplitude;
	final ComRecorderFragment	fragment;

	ComRecorderLevelIconTask(final ComRecorderFragment fragment, float amplitude) {
		this.fragment = fragment;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		// The bands are below 0.25, then up to 0.3, 0.35 and 0.45, then up to 1; for example 0.32
		// gives icon 3.
		if (amplitude < 0.25) {
			fragment.mImgRecord.setImageResource(R.drawable.publisher_animation_play_1);
		} else if (amplitude >= 0.25 && amplitude < 0.3) {
			fragment.mImgRecord.setImageResource(R.drawable.publisher_animation_play_2);
		} else if (amplitude >= 0.3 && amplitude < 0.35) {
			fragment.mImgRecord.setImageResource(R.drawable.publisher_animation_play_3);
		} else if (amplitude >= 0.35 && amplitude < 0.45) {
			fragment.mImgRecord.setImageResource(R.drawable.publisher_animation_play_4);
		} else if (amplitude >= 0.45 && amplitude <= 1) {
			fragment.mImgRecord.setImageResource(R.drawable.publisher_animation_play_5);
		}
	}
}
