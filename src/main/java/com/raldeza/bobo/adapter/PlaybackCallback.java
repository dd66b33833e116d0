/*
 * Turns player events into updates of the feed list's rows. onNewVoice is where a feed started by
 * FeedActionHandler becomes current: headerFeed moves into playingFeed. The start, progress,
 * downloading, finish and stop handlers call adapter.restorePlaying, then act only when the
 * message's obj matches playingFeed (a stop with no obj excepted). They touch views only while
 * that feed still has an observer, the FeedViewHolder of the row showing it. Stop calls
 * clearPlaying at once, while finish defers it to PlaybackEndTask.
 */
package com.raldeza.bobo.adapter;

import android.os.Message;
import android.view.View;

import com.plugin.common.utils.LogUtil;

class PlaybackCallback implements IFeedAdapter {

    final FeedListAdapter adapter;

    public PlaybackCallback(FeedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageDownloadOver(Message msg) {
    }

    @Override
    public void onNewVoice(Message msg) {
        // Matching here is by identity, so only the exact object handed over as headerFeed is
        // promoted. playingFeedId comes from clickedFeedId, not from the feed itself. headerFeed
        // is cleared so a later new-voice message cannot promote it again.
        if (adapter.headerFeed != null && msg.obj == adapter.headerFeed) {
            adapter.playingFeedId = adapter.clickedFeedId;
            adapter.playingFeedType = adapter.headerFeed.feedType;
            adapter.playingFeed = adapter.headerFeed;
            adapter.headerFeed = null;
        }
    }

    @Override
    public void onPlayVoiceError(Message msg) {
        // An error is handled exactly like a stop.
        onPlayVoiceStop(msg);
    }

    @Override
    public void onPlayVoiceFinish(Message msg) {
        adapter.restorePlaying();
        // Unlike onNewVoice, this check uses equals, so an equal but different Feed instance also
        // matches.
        if (adapter.playingFeed != null && msg.obj.equals(adapter.playingFeed)) {
            if (adapter.playingFeed.getObserver() != null) {
                FeedViewHolder holder = adapter.playingFeed.getObserver(FeedViewHolder.class);
                holder.contentLayout.views.playButton.stop();
                // On finish the bar is shown full (max 1, progress 1), and PlaybackEndTask is
                // posted with a delay argument of 20; it then hides the bar and clears the playing
                // state if the feed is still current.
                if (holder.progressBar.getVisibility() != View.VISIBLE) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.progressBar.setMax(1);
                holder.progressBar.setProgress(1);
            }
            adapter.postRunnable(new PlaybackEndTask(adapter, adapter.playingFeed), 20);
        }
    }

    @Override
    public void onPlayVoiceProgress(Message msg) {
        adapter.restorePlaying();
        if (adapter.playingFeed != null && msg.obj.equals(adapter.playingFeed)) {
            if (adapter.playingFeed.getObserver() != null) {
                FeedViewHolder holder = adapter.playingFeed.getObserver(FeedViewHolder.class);
                if (holder.progressBar.getVisibility() != View.VISIBLE) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                // The feed's duration, cast to int, becomes the bar maximum and arg1 the current
                // position; for example, duration 30000 with arg1 15000 shows the bar half full.
                holder.progressBar.setMax((int) adapter.playingFeed.duration);
                holder.progressBar.setProgress(msg.arg1);
            }
        }
    }

    @Override
    public void onPlayVoiceStart(Message msg) {
        adapter.restorePlaying();
        if (adapter.playingFeed != null && msg.obj.equals(adapter.playingFeed)) {
            if (adapter.playingFeed.getObserver() != null) {
                FeedViewHolder holder = adapter.playingFeed.getObserver(FeedViewHolder.class);
                holder.contentLayout.views.playButton.start();
            }
        }
    }

    @Override
    public void onPlayVoiceStop(Message msg) {
        // Any exception while resetting the row is caught and dropped, so a stop event never
        // raises to the caller.
        try {
            adapter.restorePlaying();
            // A stop naming a feed resets the row and clears the state only when that feed is
            // current. A stop with no obj resets the current row if there is one, and always calls
            // clearPlaying.
            if (msg.obj != null) {
                if (adapter.playingFeed != null && msg.obj.equals(adapter.playingFeed)) {
                    if (adapter.playingFeed.getObserver() != null) {
                        FeedViewHolder holder = adapter.playingFeed.getObserver(FeedViewHolder.class);
                        holder.contentLayout.views.playButton.stop();
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                    adapter.clearPlaying();
                }
            } else {
                if (adapter.playingFeed != null) {
                    if (adapter.playingFeed.getObserver() != null) {
                        FeedViewHolder holder = adapter.playingFeed.getObserver(FeedViewHolder.class);
                        holder.contentLayout.views.playButton.stop();
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                adapter.clearPlaying();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onVoiceDownloading(Message msg) {
        LogUtil.printWarning("player", "(msg.obj == mPlayingFeed)=" + (msg.obj == adapter.playingFeed)
                + ",mPlayingFeed.getObserver()="
                + (adapter.playingFeed != null ? adapter.playingFeed.getObserver() : null));
        adapter.restorePlaying();
        if (adapter.playingFeed != null && msg.obj.equals(adapter.playingFeed)) {
            if (adapter.playingFeed.getObserver() != null) {
                // A plain cast is used here instead of the typed getObserver, so the observer must
                // be a FeedViewHolder.
                FeedViewHolder holder = (FeedViewHolder) adapter.playingFeed.getObserver();
                holder.contentLayout.views.playButton.showDownloading();
            }
        }
    }
}
