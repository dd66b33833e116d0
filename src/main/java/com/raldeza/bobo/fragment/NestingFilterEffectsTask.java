/*
 * Runnable that, while the fragment still has an activity, loads sound effects through AppUtil. It
 * then posts a NestingFilterEffectsUpdateTask to the application's main handler to refresh the
 * effects list there.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.utils.AppUtil;

class NestingFilterEffectsTask implements Runnable {
	final NestingFilterFragment nestingFilterFragment;

	NestingFilterEffectsTask(NestingFilterFragment fragment) {
		this.nestingFilterFragment = fragment;
	}

	@Override
	public void run() {
		if (nestingFilterFragment.getActivity() != null) {
			AppUtil.loadSoundEffects(SoundSNSApplication.instance);
			SoundSNSApplication.mainHandler
					.post(new NestingFilterEffectsUpdateTask(this));
		}
	}
}
