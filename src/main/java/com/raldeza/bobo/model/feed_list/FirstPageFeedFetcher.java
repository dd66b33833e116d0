/*
 * Fetches the first page of feeds on a pool thread and posts the outcome to FeedList's main-thread
 * handler. The special-user flag chooses between the two request builders. A non-null response
 * becomes code 1, carrying a mutable list and the hasMore bit. A null response or any exception
 * becomes code 3, carrying an ErrorResponse tagged with the requesting user id.
 */
package com.raldeza.bobo.model.feed_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.ErrorResponse;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedListAllBuilder;
import com.raldeza.bobo.api.feed.FeedListBuilder;
import com.raldeza.bobo.api.feed.FeedListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FirstPageFeedFetcher implements Runnable {
    
    final FeedList feedList;
    final boolean isSpecialUser;
    final long requestId;

    FirstPageFeedFetcher(FeedList feedList, boolean isSpecialUser, long requestId) {
        this.feedList = feedList;
        this.isSpecialUser = isSpecialUser;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            FeedListResponse response;
            if (isSpecialUser) {
                // Both builders start from cursor 0, whereas the more fetcher passes the stored
                // timestamp.
                response = InternetClient.execute(feedList.mContext, new FeedListAllBuilder(20, 0).getRequest());
            }
            else {
                response = InternetClient.execute(feedList.mContext, new FeedListBuilder(20, 0).getRequest());
            }
            
            if (response != null) {
                // Tags the response with the user id captured when the refresh started.
                response.setRequestId(requestId);
                
                List<Feed> feedList;
                if (response.mFeedList == null) {
                    feedList = new ArrayList<Feed>();
                }
                else {
                    feedList = new ArrayList<Feed> (Arrays.asList(response.mFeedList));
                }
                // Drops any earlier first-page message still in the queue, so only this result is
                // saved and delivered.
                this.feedList.mHandler.removeMessages(1);
                this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(1, 
                        response.mHasMore ? 1 : 0,0,feedList));
                
                // Stored as the cursor that the next more request starts from.
                this.feedList.mTimestamp = response.mTimestamp;
            }
            else {
                ErrorResponse error = new ErrorResponse(requestId);
                this.feedList.mHandler.removeMessages(3);
                this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(3, error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported the same way as a null response, so the handler clears the
            // refresh flag in either case.
            ErrorResponse error = new ErrorResponse(requestId);
            LogUtil.printWarning("wt", "net exception = " + e);
            this.feedList.mHandler.removeMessages(3);
            this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(3, error));
        }
    }
}
