package com.raldeza.bobo.activity;

/**
 * Posted task that ends the refresh state, passing false to finishRefresh, then loads the feed
 * and its first comment page.
 */
class RefreshCommentsRunnable implements Runnable {

  final FeedDetailActivity activity;

  RefreshCommentsRunnable(FeedDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.finishRefresh(false);
    new PlayerControlListener(activity).onRefresh();
  }
}
