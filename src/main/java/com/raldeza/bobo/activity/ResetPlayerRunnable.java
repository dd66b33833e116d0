/*
 * Puts the feed player back into its idle look 20 ms after a feed sound finishes, as
 * PlayerStateHandler schedules it. It deselects the content view, shows the play button, zeroes
 * both counters, hides the progress bar and pauses NotifySoundManager.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.NotifySoundManager;

class ResetPlayerRunnable implements Runnable {

  final PlayerStateHandler handler;

  ResetPlayerRunnable(final PlayerStateHandler handler) {
    this.handler = handler;
  }

  @Override public void run() {
    handler.activity.soundContentView.setSelected(false);
    handler.activity.playImage.setBackgroundResource(R.drawable.feed_item_play_btn);
    handler.activity.unusedCountA = 0;
    handler.activity.unusedCountB = 0;
    handler.activity.soundProgress.setVisibility(View.INVISIBLE);
    NotifySoundManager.getInstance(handler.activity.getApplicationContext()).onPause();
  }
}
