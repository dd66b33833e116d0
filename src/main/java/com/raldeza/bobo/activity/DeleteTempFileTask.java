package com.raldeza.bobo.activity;

import android.text.TextUtils;

import java.io.File;

/**
 * Removes the publisher's PCM file. An empty path or missing file does nothing, and the delete
 * result is not checked.
 */
class DeleteTempFileTask implements Runnable {

    final PublisherActivity activity;

    DeleteTempFileTask(PublisherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //delete storage file if exist
        if (!TextUtils.isEmpty(activity.pcmPath)) {
            File f = new File(activity.pcmPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
