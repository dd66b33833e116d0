/*
 * Runnable that deletes the file at the comment activity's recordedPath, if that path is non-empty
 * and the file exists.
 */
package com.raldeza.bobo.activity;

import android.text.TextUtils;

import java.io.File;

class CommentTempFileDeleter implements Runnable {
    final CommentActivity activity;

    CommentTempFileDeleter(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The path is read when the task runs, not when it is built, so it sees the activity's
        // latest value.
        if (!TextUtils.isEmpty(this.activity.recordedPath)) {
            File file = new File(this.activity.recordedPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
