package com.raldeza.bobo.activity;

/**
 * Cancel action of the expired Twitter token dialog. It takes no further step.
 */
class CancelTwitterRunnable2 implements Runnable {

    final FeedDetailHandler2 handler;

    CancelTwitterRunnable2(FeedDetailHandler2 feedDetailHandler2) {
        handler = feedDetailHandler2;
    }

    @Override
    public void run() {

    }
}
