/*
 * UI-thread runnable that sets the filter progress bar's maximum to mPCMLength times 100. For
 * example, a length of 12 gives a maximum of 1200.
 */
package com.raldeza.bobo.fragment;

class NestingFilterMaxProgressTask implements Runnable {
	final NestingFilterPlayerListener playerListener;

	NestingFilterMaxProgressTask(NestingFilterPlayerListener listener) {
		this.playerListener = listener;
	}

	@Override
	public void run() {
		playerListener.nestingFilterFragment.mPgbFilter
				.setMax(playerListener.nestingFilterFragment.mPCMLength * 100);
	}
}
