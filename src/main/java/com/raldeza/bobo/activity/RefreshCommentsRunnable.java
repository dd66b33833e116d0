package com.raldeza.bobo.activity;

/**
 * Posted task that ends the refresh state, passing false to finishRefresh.
 */
class RefreshCommentsRunnable implements Runnable {

  final FeedDetailActivity activity;

  RefreshCommentsRunnable(FeedDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.finishRefresh(false);
  }
}
