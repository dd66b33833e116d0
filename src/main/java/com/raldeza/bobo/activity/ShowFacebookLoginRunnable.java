package com.raldeza.bobo.activity;

/**
 * Confirm action of the expired Facebook token dialog. It reloads the feed info.
 */
class ShowFacebookLoginRunnable implements Runnable {

    final FeedDetailHandler2 handler;

    ShowFacebookLoginRunnable(FeedDetailHandler2 feedDetailHandler2) {
        handler = feedDetailHandler2;
    }

    @Override
    public void run() {
        handler.activity.reloadFeedInfo();
    }
}
