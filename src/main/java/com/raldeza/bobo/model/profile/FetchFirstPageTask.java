/*
 * Requests the first page of a user's feeds from the server and reports the outcome to the model's
 * handler. Success posts message 1 with the feed list and a hasMore flag; a null response or a
 * NetworkException posts message 3. It also stores the response timestamp in the model, which
 * FetchMoreFeedsTask sends as its paging cursor.
 */
package com.raldeza.bobo.model.profile;

import com.raldeza.bobo.api.feed.FeedGetByPersonBuilder;
import com.raldeza.bobo.api.feed.FeedGetByPersonResponse;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;

import java.util.ArrayList;
import java.util.Arrays;

class FetchFirstPageTask implements Runnable {

    final ProfileModel model;
    final long userId;

    FetchFirstPageTask(ProfileModel model, long userId) {
        this.model = model;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            // Page size 20 with cursor 0 asks for the newest feeds; sendRequest returns the
            // response on this thread.
            FeedGetByPersonResponse response = InternetClient.sendRequest(this.model.mContext, new FeedGetByPersonBuilder(this.userId, 20, 0L).getRequest());
            if(response != null) {
                ArrayList feeds;
                // A null feed array becomes an empty list, so the handler never receives null as
                // the list.
                if(response.mFeedList == null) {
                    feeds = new ArrayList();
                } else {
                    feeds = new ArrayList(Arrays.asList(response.mFeedList));
                }

                // Removing any still-queued message 1 means only this result gets processed; arg1
                // is 1 when more pages exist, else 0.
                model.mHandler.removeMessages(1);
                model.mHandler.sendMessage(model.mHandler.obtainMessage(1, response.mHasMore ? 1 : 0, 0, feeds));
                model.mTimestamp = response.mTimestamp;
            } else {
                model.mHandler.removeMessages(3);
                model.mHandler.sendMessage(model.mHandler.obtainMessage(3));
            }
        } catch(NetworkException e) {
            e.printStackTrace();
            model.mHandler.removeMessages(3);
            model.mHandler.sendMessage(model.mHandler.obtainMessage(3));
        }
    }
}
