package com.raldeza.bobo.activity;

/**
 * Cancel action of the expired Facebook token dialog. It takes no further step.
 */
class CancelExpiredFacebookRunnable implements Runnable {

    final FeedDetailLoadHandler handler;

    CancelExpiredFacebookRunnable(FeedDetailLoadHandler feedDetailLoadHandler) {
        handler = feedDetailLoadHandler;
    }

    @Override
    public void run() {

    }
}
