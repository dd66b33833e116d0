/*
 * Runs on a Timer thread. Each tick adds one to progressValue and posts UpdateRecordProgressTask
 * to the main handler. At or past mMaxProgress it posts HideRecordProgressTask and cancels itself.
 */
package com.raldeza.bobo.fragment;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.app.SoundSNSApplication;

import java.util.TimerTask;

class RecordProgressTimerTask extends TimerTask {
    final RecorderFragment fragment;

    RecordProgressTimerTask(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressValue >= fragment.mMaxProgress) {
            SoundSNSApplication.mainHandler.post(new HideRecordProgressTask(this));
            cancel();
        } else {
            fragment.progressValue += 1;
            LogUtil.printDebugTag("tk", "progress value: " + fragment.progressValue);
            SoundSNSApplication.mainHandler.post(new UpdateRecordProgressTask(this));
        }
    }
}
