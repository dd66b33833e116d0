/*
 * Requests the default feed list for a FeedDataInstance, stores the result in its mFeedsFromServer
 * and hands it to onGetFeedsFromServer on the thread that runs the task.
 */
package com.raldeza.bobo.model.feed_list;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedDefaultListBuilder;
import com.raldeza.bobo.api.feed.FeedDefaultListRequest;
import com.raldeza.bobo.api.feed.FeedListResponse;

import java.util.ArrayList;
import java.util.Arrays;

class DefaultFeedRequestTask implements Runnable {
    final FeedDataInstance dataInstance;
    FeedDefaultListRequest request;
    
    DefaultFeedRequestTask(FeedDataInstance dataInstance) {
        this.dataInstance = dataInstance;
        // The request is built once, at construction, so running the same task again sends the
        // same request.
        this.request = new FeedDefaultListBuilder(20, 0).getRequest();
    }

    @Override
    public void run() {
        try {
            FeedListResponse response = InternetClient.execute(dataInstance.mContext, request);
            dataInstance.mFeedsFromServer = response.mFeedList == null ? new ArrayList<Feed>()
                    : new ArrayList<Feed>(Arrays.asList(response.mFeedList));
            dataInstance.onGetFeedsFromServer(dataInstance.mFeedsFromServer);
        } catch (NetworkException e) {
            e.printStackTrace();
        }
    }
}
