/*
 * Starts the comment recorder from a posted task and logs only when the start succeeds.
 */
package com.raldeza.bobo.fragment;

class ComRecorderStartTask implements Runnable {
	final ComRecorderFragment	fragment;

	ComRecorderStartTask(ComRecorderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.startRecording()) {
			fragment.LOGD("[[StartRecording]]>>>>>>>>>>");
		}
	}
}
