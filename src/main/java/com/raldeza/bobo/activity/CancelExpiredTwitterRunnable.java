package com.raldeza.bobo.activity;

/**
 * Cancel action of the expired Twitter token dialog. It takes no further step.
 */
class CancelExpiredTwitterRunnable implements Runnable {

    final FeedDetailLoadHandler handler;

    CancelExpiredTwitterRunnable(FeedDetailLoadHandler feedDetailLoadHandler) {
        handler = feedDetailLoadHandler;
    }

    @Override
    public void run() {

    }
}
