/*
 * Copies the fragment's current progressValue into the record progress bar.
 * RecordProgressTimerTask posts it to the main handler after each increment.
 */
package com.raldeza.bobo.fragment;

class UpdateRecordProgressTask implements Runnable {
    final RecordProgressTimerTask task;

    UpdateRecordProgressTask(RecordProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.mPgbRecord.setProgress(task.fragment.progressValue);
    }
}
