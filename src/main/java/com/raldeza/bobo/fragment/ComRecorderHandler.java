/*
 * Handles progress messages from the recorder on the UI thread and updates the button, level icon
 * and countdown hint. It stops the recording at 60 seconds.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

class ComRecorderHandler extends Handler {
	final ComRecorderFragment	fragment;

	ComRecorderHandler(final ComRecorderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case R.id.publisher_recording_msg:
			if (msg.obj != null) {
				// In obj, 1 is a progress tick with the level in arg1 and the elapsed seconds in
				// arg2; 3 is the end of recording; other values are ignored.
				switch ((Integer) msg.obj) {
				case 1:
					// The record button is enabled again on the first tick that arrives after it
					// was disabled.
					if (fragment.mRecordBtn != null && !fragment.mRecordBtn.isEnabled()) {
						fragment.mRecordBtn.setEnabled(true);
					}
					int strength = msg.arg1;
					fragment.setStrength(strength);

					int time = msg.arg2;
					// The recording stops once 60 seconds have passed, whatever the countdown
					// shows.
					if (time >= 60) {
						fragment.stopRecording();
					}
					// The hint is updated only when the second changes, so repeated ticks in one
					// second do not redraw it.
					if (time > fragment.mLastTime) {
						fragment.mLastTime = time;
						// show a countdown during the last seconds of the 60 second limit
						if (time >= 55) {
							// Time 57 shows 3 seconds left; at time 60 nothing is shown because
							// nothing remains.
							int remainingSecond = 60 - time;
							if (remainingSecond > 0) {
								String strRecordSecond = fragment.getResources().getString(
										R.string.publisher_recording_time, remainingSecond);
								fragment.mTvHint.setText(strRecordSecond);
							}
						}
					}
					break;
				// The end sound is skipped when the user cancelled the recording.
				case 3:
					if (!fragment.isCanceled()) {
						fragment.mNotificationHelper.playRecordEnd();
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
}
