/*
 * Drives playback while a filter processes audio. At start it prepares the audio track and the
 * progress range. It then plays each processed PCM buffer and posts progress to the UI thread. On
 * error or completion it releases the player and pauses the in-call mode manager. UI work goes
 * through runOnUiThread and is skipped when the fragment has no activity.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.audio.AudioPlayer;
import com.raldeza.bobo.filter.ProcessListener;

class NestingFilterPlayerListener implements ProcessListener {
	final NestingFilterFragment nestingFilterFragment;

	NestingFilterPlayerListener(NestingFilterFragment fragment) {
		this.nestingFilterFragment = fragment;
	}

	@Override
	public void onStartProcessing() {
		nestingFilterFragment.LOGD("[[onStartProcessing]]>>>>>>>>");
		AudioPlayer.getInstance().initTrack();
		nestingFilterFragment.mPCMLength = nestingFilterFragment
				.getPcmDuration();
		nestingFilterFragment.resumeInCallModeManager();

		if (nestingFilterFragment.getActivity() != null) {
			nestingFilterFragment.getActivity().runOnUiThread(
					new NestingFilterMaxProgressTask(this));
		}
	}

	@Override
	public void onProgress(int percent, byte[] pcmBuffer, int nPCMsize) {
		if (nestingFilterFragment.getActivity() != null) {
			// Only the UI update depends on the activity; the buffer is still played when the
			// activity is gone.
			final int progress = percent;
			nestingFilterFragment.getActivity().runOnUiThread(
					new NestingFilterProgressTask(this, progress));
		}
		nestingFilterFragment.playSound(pcmBuffer, 0, nPCMsize);
	}

	@Override
	public void onError(int errorNum) {
		AudioPlayer.getInstance().release();
		nestingFilterFragment.pauseInCallModeManager();
		nestingFilterFragment.LOGD("[[onError]]>>>>>>>>");
	}

	@Override
	public void onComplete() {
		nestingFilterFragment.LOGD("[[onComplete]]>>>>>>>>");
		AudioPlayer.getInstance().release();
		nestingFilterFragment.pauseInCallModeManager();
		// Clearing mPlayState makes any progress tasks still queued do nothing, so they cannot
		// move the bar after the reset.
		nestingFilterFragment.mPlayState = false;
		if (nestingFilterFragment.getActivity() != null) {
			nestingFilterFragment.getActivity().runOnUiThread(
					new NestingFilterResetTask(this));
		}
	}
}
