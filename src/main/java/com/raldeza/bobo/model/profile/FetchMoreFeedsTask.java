/*
 * Fetches the next page of a user's feeds, passing the model's stored timestamp as the cursor. It
 * posts message 4 with the list and a hasMore flag in arg1, or message 5 when the response is null
 * or anything is thrown. On success it moves mTimestamp to the response's value, so the next call
 * continues after this page.
 */
package com.raldeza.bobo.model.profile;

import com.raldeza.bobo.api.feed.FeedGetByPersonBuilder;
import com.raldeza.bobo.api.feed.FeedGetByPersonResponse;
import com.plugin.internet.InternetClient;

import java.util.ArrayList;
import java.util.Arrays;

class FetchMoreFeedsTask implements Runnable {

    final ProfileModel model;
    final long userId;

    FetchMoreFeedsTask(ProfileModel model, long userId) {
        this.model = model;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            FeedGetByPersonResponse response = InternetClient.sendRequest(this.model.mContext
                , new FeedGetByPersonBuilder(this.userId, 20, this.model.mTimestamp).getRequest());
            if(response != null) {
                ArrayList feeds;
                if(response.mFeedList == null) {
                    feeds = new ArrayList();
                } else {
                    // A null feed array becomes an empty list, so the handler's addAll always gets
                    // a list.
                    feeds = new ArrayList(Arrays.asList(response.mFeedList));
                }

                // Any earlier page result still queued is dropped, so only this page is appended.
                this.model.mHandler.removeMessages(4);
                this.model.mHandler.sendMessage(this.model.mHandler.obtainMessage(4, response.mHasMore ? 1 : 0, 0, feeds));
                this.model.mTimestamp = response.mTimestamp;
            } else {
                this.model.mHandler.removeMessages(5);
                this.model.mHandler.sendMessage(this.model.mHandler.obtainMessage(5));
            }
        } catch(Exception e) {
            e.printStackTrace();
            this.model.mHandler.removeMessages(5);
            this.model.mHandler.sendMessage(this.model.mHandler.obtainMessage(5));
        }

    }
}
