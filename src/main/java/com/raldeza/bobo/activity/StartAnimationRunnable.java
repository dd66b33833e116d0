/*
 * Starts the activity's current loadingAnimation; CommentListAdapter posts it 50 ms after binding
 * a STARTED sound FateFeedComment.
 */
package com.raldeza.bobo.activity;

class StartAnimationRunnable implements Runnable {

  final CommentListAdapter adapter;

  StartAnimationRunnable(final CommentListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void run() {
    adapter.activity.loadingAnimation.start();
  }
}
