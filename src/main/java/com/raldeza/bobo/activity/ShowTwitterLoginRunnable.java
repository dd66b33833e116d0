package com.raldeza.bobo.activity;

/**
 * Confirm action of the expired Twitter token dialog. It starts Twitter authorization.
 */
class ShowTwitterLoginRunnable implements Runnable {

    final FeedDetailHandler2 handler;

    ShowTwitterLoginRunnable(FeedDetailHandler2 feedDetailHandler2) {
        handler = feedDetailHandler2;
    }

    @Override
    public void run() {
        handler.activity.startTwitterAuth();
    }
}
