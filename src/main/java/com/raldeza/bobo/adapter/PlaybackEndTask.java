/*
 * Delayed follow-up to a finished playback. If the feed it was made for is still the adapter's
 * playingFeed, it clears the playing state; while that feed's row is still bound, it also hides
 * the row's progress bar and pauses the notify sound manager. If another feed became current in
 * the meantime, nothing changes.
 */
package com.raldeza.bobo.adapter;

import android.view.View;

import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.utils.NotifySoundManager;

import utils.common.SystemService;

class PlaybackEndTask implements Runnable {

    final FeedListAdapter adapter;
    Feed feed = null;

    public PlaybackEndTask(FeedListAdapter adapter, Feed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void run() {
        adapter.restorePlaying();
        if (adapter.playingFeed != null && adapter.playingFeed.equals(feed) && feed != null) {
            if (feed.getObserver() != null) {
                FeedViewHolder holder = feed.getObserver(FeedViewHolder.class);
                holder.progressBar.setVisibility(View.INVISIBLE);
                NotifySoundManager.getInstance(SystemService.sApplication).onPause();
            }
            adapter.clearPlaying();
        }
    }
}
