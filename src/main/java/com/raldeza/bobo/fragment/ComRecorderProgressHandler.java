/*
 * Advances the recorder's progress bar by one step every 150 ms, and the handler posts each step
 * to itself.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ComRecorderProgressHandler extends Handler {
	final ComRecorderFragment	fragment;

	ComRecorderProgressHandler(final ComRecorderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// When the bar reaches its maximum it is hidden and no further message is posted,
			// which ends the loop.
			if (fragment.progressValue == fragment.mMaxProgress) {
				fragment.mPgbRecord.setVisibility(View.INVISIBLE);
			} else {
				fragment.progressValue += 1;
				fragment.mPgbRecord.setProgress(fragment.progressValue);
				// Each step reschedules the next one, so going from 0 to a maximum of N takes N
				// times 150 ms.
				fragment.mProgressHandler.sendEmptyMessageDelayed(0, 150L);
			}
		}
	}
}
