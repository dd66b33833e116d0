package com.raldeza.bobo.activity;

/**
 * Cancel action of the expired Facebook token dialog. It takes no further step.
 */
class CancelFacebookRunnable2 implements Runnable {

    final FeedDetailHandler2 handler;

    CancelFacebookRunnable2(FeedDetailHandler2 feedDetailHandler2) {
        handler = feedDetailHandler2;
    }

    @Override
    public void run() {

    }
}
