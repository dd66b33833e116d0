/*
 * Runnable tied to the feed detail activity whose run performs no work.
 */
package com.raldeza.bobo.activity;

class EmptyFeedDetailTask implements Runnable {

    final FeedDetailActivity activity;

    EmptyFeedDetailTask(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
