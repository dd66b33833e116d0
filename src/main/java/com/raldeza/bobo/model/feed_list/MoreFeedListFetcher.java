/*
 * Fetches the next page after the stored timestamp cursor and posts it to FeedList's handler.
 * Success becomes code 4 with the hasMore bit. A null response or any exception becomes code 5.
 * The handler appends the page unless a refresh has since set mDiscardGetMore, and the fetcher
 * advances mTimestamp so the following request continues where this page ended.
 */
package com.raldeza.bobo.model.feed_list;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedListAllBuilder;
import com.raldeza.bobo.api.feed.FeedListBuilder;
import com.raldeza.bobo.api.feed.FeedListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MoreFeedListFetcher implements Runnable {
    final FeedList feedList;
    final boolean isSpecialUser;

    MoreFeedListFetcher(FeedList feedList, boolean isSpecialUser) {
        this.feedList = feedList;
        this.isSpecialUser = isSpecialUser;
    }


    @Override
    public void run() {
        List<Feed> feedList;
        
        try {
            FeedListResponse response;
            if (isSpecialUser) {
                // The second builder argument is the cursor from the previous first-page or more
                // response, not the 0 used for a first page.
                response = InternetClient.execute(this.feedList.mContext, new FeedListAllBuilder(20, this.feedList.mTimestamp).getRequest());
            }
            else {
                response = InternetClient.execute(this.feedList.mContext, new FeedListBuilder(20, this.feedList.mTimestamp).getRequest());
            }
            
            if (response != null) {
                if (response.mFeedList == null) {
                    feedList = new ArrayList<Feed>();
                }
                else {
                    feedList = new ArrayList<Feed> (Arrays.asList(response.mFeedList));
                }
                // Only the newest more result stays in the queue.
                this.feedList.mHandler.removeMessages(4);
                this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(4, 
                        response.mHasMore ? 1 : 0, 0, feedList));
                
                // Updated on this pool thread whether or not the handler later keeps the page.
                this.feedList.mTimestamp = response.mTimestamp;
            }
            else {
                
                this.feedList.mHandler.removeMessages(5);
                this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(5));
            }
        } catch (Exception e) {
            e.printStackTrace();
            
            // Exceptions are reported as code 5, like a null response. Handling code 5 clears
            // mIsGettingMoreFromServer.
            this.feedList.mHandler.removeMessages(5);
            this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(5));
        }
    }
}
