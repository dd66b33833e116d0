/*
 * Runnable that sends a like for one feed, together with the feed's user id and the share mode
 * currently in settings. It is meant for the adapter's background runner.
 */
package com.raldeza.bobo.adapter;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.feed.FeedLikeBuilder;
import com.raldeza.bobo.api.feed.FeedLikeRequest;
import com.raldeza.bobo.setting.SettingManager;

class LikeRequestTask implements Runnable {

    long feedId;
    long userId;
    final FeedListAdapter adapter;

    public LikeRequestTask(FeedListAdapter adapter, long feedId, long userId) {
        this.adapter = adapter;
        this.feedId = feedId;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            int share = SettingManager.getInstance().getShareMode();

            FeedLikeRequest peRequest = new FeedLikeBuilder(feedId, userId, share).getRequest();
            // The response is marked to be ignored and any exception ends the task silently, so
            // callers learn nothing of the outcome.
            peRequest.setIgnoreResult(true);
            InternetClient.execute(adapter.getContext(), peRequest);
        } catch (Exception e) {
        }
    }
}
