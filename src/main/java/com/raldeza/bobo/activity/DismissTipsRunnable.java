package com.raldeza.bobo.activity;

import com.raldeza.bobo.utils.TipsDialog;

/**
 * Closes the shared TipsDialog instance after a successful report.
 */
class DismissTipsRunnable implements Runnable {

    final FeedDetailHandler2 handler;

    DismissTipsRunnable(FeedDetailHandler2 feedDetailHandler2) {
        handler = feedDetailHandler2;
    }

    @Override
    public void run() {
        TipsDialog.getInstance().dismiss();
    }
}
