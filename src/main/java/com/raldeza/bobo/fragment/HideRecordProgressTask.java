/*
 * Hides the record progress bar. RecordProgressTimerTask posts it to the main handler once
 * progress reaches its maximum.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

class HideRecordProgressTask implements Runnable {
    final RecordProgressTimerTask task;

    HideRecordProgressTask(RecordProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.mPgbRecord.setVisibility(View.INVISIBLE);
    }
}
