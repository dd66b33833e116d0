/*
 * Pull-to-refresh callbacks for the feed detail list. A refresh reloads the feed and the first 20
 * comments unless hasPendingAction is already set, and stops sound that is playing or loading.
 * Load-more asks for 20 more comments, guarded by hasPendingReply.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.model.sound_player.PlaybackState;
import com.raldeza.bobo.view.RefreshListener;

class PlayerControlListener implements RefreshListener {

  final FeedDetailActivity activity;

  PlayerControlListener(FeedDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    if (!activity.hasPendingAction) {
      activity.hasPendingAction = true;
      activity.feedModel.getFeed(activity.feedOwnerId);
      activity.feedModel.loadComments(20);
    }

    if (activity.soundPlayer.getState() == PlaybackState.PLAYING
        || activity.soundPlayer.getState() == PlaybackState.LOADING) {
      activity.soundPlayer.stop();
    }
  }

  @Override public void onLoadMore() {
    if (!activity.hasPendingReply) {
      activity.hasPendingReply = true;
      activity.feedModel.loadMoreComments(20);
    }
  }
}
