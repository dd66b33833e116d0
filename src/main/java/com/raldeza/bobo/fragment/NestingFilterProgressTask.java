/*
 * UI-thread runnable that maps a percentage onto the progress bar's range. For example, 25 percent
 * with a max of 1200 gives 25 * 1200 / 100 = 300.
 */
package com.raldeza.bobo.fragment;

class NestingFilterProgressTask implements Runnable {
	final NestingFilterPlayerListener playerListener;
	final int progress;

	NestingFilterProgressTask(NestingFilterPlayerListener listener,
			int percent) {
		this.playerListener = listener;
		this.progress = percent;
	}

	@Override
	public void run() {
		// Late updates are ignored once playback has stopped.
		if (playerListener.nestingFilterFragment.mPlayState) {
			playerListener.nestingFilterFragment.mPgbFilter
					.setProgress(progress
							* playerListener.nestingFilterFragment.mPgbFilter.getMax()
							/ 100);
		}
	}
}
