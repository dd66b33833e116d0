/*
 * Wraps the fragment's startRecording call in a Runnable so it can be posted or delayed.
 */
package com.raldeza.bobo.fragment;

class StartRecordingTask implements Runnable {
    final RecorderFragment fragment;

    StartRecordingTask(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startRecording();
    }
}
