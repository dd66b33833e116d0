/*
 * UI-thread runnable run after processing completes. It restores the play button image to
 * mPublisherPlayResourceId and sets the filter progress bar back to zero.
 */
package com.raldeza.bobo.fragment;

class NestingFilterResetTask implements Runnable {
	final NestingFilterPlayerListener playerListener;

	NestingFilterResetTask(NestingFilterPlayerListener listener) {
		this.playerListener = listener;
	}

	@Override
	public void run() {
		playerListener.nestingFilterFragment.mIbPlay
				.setImageResource(playerListener.nestingFilterFragment.mPublisherPlayResourceId);
		playerListener.nestingFilterFragment.mPgbFilter.setProgress(0);
	}
}
