/*
 * Runs a progress loop on message 0. Each message adds one to progressValue, updates the bar and
 * sends the next message 100 ms later through mProgressHandler.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.plugin.common.utils.LogUtil;

class RecordProgressHandler extends Handler {
    final RecorderFragment fragment;

    RecordProgressHandler(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The loop stops when progressValue equals mMaxProgress: the bar hides and no further
            // message is sent.
            if (fragment.progressValue == fragment.mMaxProgress) {
                fragment.mPgbRecord.setVisibility(View.INVISIBLE);
            } else {
                fragment.progressValue += 1;
                LogUtil.printDebugTag("tk", "progress value: " + fragment.progressValue);
                fragment.mPgbRecord.setProgress(fragment.progressValue);
                fragment.mProgressHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    }
}
