/*
 * Updates playback UI from sound player messages, ignoring them while activity.feed is null. When
 * msg.obj equals activity.feed, the feed's play button, progress bar and sound content view
 * change. When it instead equals the comment of activity.playingHolder, which CommentListAdapter
 * sets while binding the playing row, that row's play icon and strip change. unusedCountA and
 * unusedCountB hold the progress value and maximum shown on soundProgress.
 */
package com.raldeza.bobo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.utils.NotifySoundManager;

class PlayerStateHandler extends Handler {

  final FeedDetailActivity activity;

  PlayerStateHandler(FeedDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (activity.feed != null) {
      switch (msg.what) {
        case R.id.sound_player_start:
          if (msg.obj instanceof Feed && activity.feed.equals((Feed) msg.obj)) {
            activity.unusedCountA = 0;
            // The maximum is the feed duration cast to int, and progress starts from 0.
            activity.unusedCountB = (int) activity.feed.duration;
            activity.soundContentView.setSelected(true);
            activity.soundProgress.setVisibility(View.VISIBLE);
            activity.soundProgress.setMax(activity.unusedCountB);
            activity.soundProgress.setProgress(activity.unusedCountA);
            activity.playImage.setBackgroundResource(R.drawable.feed_item_stop_btn);
          } else if (activity.playingHolder != null
              && activity.playingHolder.comment != null
              && activity.playingHolder.comment.equals(msg.obj)) {
            // The comparison with the holder's current comment matters because a recycled holder
            // may show another comment; then nothing changes until the adapter binds the playing
            // comment again.
            activity.playingHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_stop);
            activity.playingHolder.replyImageView.setSelected(true);
          }
          break;
        case R.id.sound_player_stop:
        // Stop and error share one reset: the feed goes back to the play button with a hidden bar,
        // and a comment row goes back to the play icon.
        case R.id.sound_player_error:
          if (msg.obj instanceof Feed && activity.feed.equals((Feed) msg.obj)) {
            activity.soundContentView.setSelected(false);
            activity.playImage.setBackgroundResource(R.drawable.feed_item_play_btn);
            activity.unusedCountA = 0;
            activity.unusedCountB = 0;
            activity.soundProgress.setVisibility(View.INVISIBLE);
          } else if (activity.playingHolder != null
              && activity.playingHolder.comment != null
              && activity.playingHolder.comment.equals(msg.obj)) {
            activity.playingHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_play);
            activity.playingHolder.replyImageView.setSelected(false);
          }
          break;
        case R.id.sound_player_finish:
          if (msg.obj instanceof Feed && activity.feed.equals((Feed) msg.obj)) {
            activity.soundContentView.setSelected(true);
            // Setting max 1 and progress 1 shows a full bar. ResetPlayerRunnable then restores the
            // idle state 20 ms later on mainHandler.
            activity.soundProgress.setMax(1);
            activity.soundProgress.setProgress(1);
            activity.mainHandler.postDelayed(new ResetPlayerRunnable(this), 20L);
          } else if (activity.playingHolder != null
              && activity.playingHolder.comment != null
              && activity.playingHolder.comment.equals(msg.obj)) {
            activity.playingHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_play);
            activity.playingHolder.replyImageView.setSelected(false);
            // For a comment, NotifySoundManager is paused here directly; for the feed, the pause
            // happens in ResetPlayerRunnable.
            NotifySoundManager.getInstance(activity.getApplicationContext()).onPause();
          }
          break;
        case R.id.sound_player_progress:
          // arg1 is stored before any match is checked, so the counter updates even when obj
          // matches neither the feed nor the playing row.
          activity.unusedCountA = msg.arg1;
          if (msg.obj instanceof Feed && activity.feed.equals((Feed) msg.obj)) {
            activity.soundContentView.setSelected(true);
            activity.playImage.setBackgroundResource(R.drawable.feed_item_stop_btn);
            activity.soundProgress.setProgress(activity.unusedCountA);
          } else if (activity.playingHolder != null
              && activity.playingHolder.comment != null
              && activity.playingHolder.comment.equals(msg.obj)) {
            activity.playingHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_stop);
            activity.playingHolder.replyImageView.setSelected(true);
          }
          break;

        case R.id.sound_player_loading:
          int loadingProgress = msg.arg1;
          if (msg.obj instanceof Feed && activity.feed.equals((Feed) msg.obj)) {
            // A loading arg1 above 0 selects the view and 0 deselects it, for example 0 leaves the
            // feed content view unselected while the animation still runs.
            if (loadingProgress > 0) {
              activity.soundContentView.setSelected(true);
            } else {
              activity.soundContentView.setSelected(false);
            }
            activity.playImage.setBackgroundResource(R.drawable.feed_item_downloading_anim_icon);
            // The cast relies on feed_item_downloading_anim_icon being an animation drawable.
            AnimationDrawable loadingAnimation = (AnimationDrawable) activity.playImage.getBackground();
            loadingAnimation.start();
          } else if (activity.playingHolder != null
              && activity.playingHolder.comment != null
              && activity.playingHolder.comment.equals(msg.obj)) {
            activity.playingHolder.deleteImageView.setBackgroundResource(R.drawable.feed_item_downloading_anim_icon);
            AnimationDrawable loadingAnimation = (AnimationDrawable) activity.playingHolder.deleteImageView.getBackground();
            loadingAnimation.start();
            if (loadingProgress > 0) {
              activity.playingHolder.replyImageView.setSelected(true);
            } else {
              activity.playingHolder.replyImageView.setSelected(false);
            }
          }
          break;

        case R.id.sound_player_new:
          if (msg.obj instanceof Feed && activity.feed.equals((Feed) msg.obj)) {
            // A new playable only clears the selection and leaves the icons as they are.
            activity.soundContentView.setSelected(false);
          } else if (activity.playingHolder != null
              && activity.playingHolder.comment != null
              && activity.playingHolder.comment.equals(msg.obj)) {
            activity.playingHolder.replyImageView.setSelected(false);
          }
          break;
        default:
          break;
      }
    }
  }
}
