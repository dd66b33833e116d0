/*
 * Reacts to publisher_recording_msg messages, with a status code in obj. Status 1 is a tick: arg1
 * is the microphone strength and arg2 the elapsed time. A tick enables the record button, updates
 * the level meter, stops recording at 60 and shows a countdown in the last five seconds. Status 3
 * plays the end cue unless the recording was canceled.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

class RecordingMessageHandler extends Handler {
    final RecorderFragment fragment;

    RecordingMessageHandler(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.publisher_recording_msg:
                if (msg.obj != null) {
                    // obj is cast to Integer, so senders must put an Integer there.
                    switch ((Integer) msg.obj) {
                        case 1:
                            if (fragment.mRecordBtn != null && !fragment.mRecordBtn.isEnabled()) {
                                fragment.mRecordBtn.setEnabled(true);
                            }
                            final int strength = msg.arg1;
                            final int time = msg.arg2;
                            // 设置实时麦克风信号
                            fragment.setStrength(strength);
                            if (time >= 60) {
                                fragment.stopRecording();
                            }
                            // mLastTime makes the hint update only once per new second.
                            if (time > fragment.mLastTime) {
                                // 设置实时录音时间
                                fragment.mLastTime = time;
                                if (time >= 55) {
                                    // 录音时间不足5秒，显示倒计时
                                    final int leftTime = 60 - time;
                                    if (leftTime > 0) {
                                        fragment.mTvHint.setText(fragment.getResources()
                                                .getString(R.string.publisher_recording_time,
                                                        leftTime));
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (!fragment.isCanceled()) {
                                // 没有取消录音，显示提示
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
