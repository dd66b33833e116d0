/*
 * Reads the stored feeds through the database helper on a pool thread and posts them as code 0.
 * FeedList's handler then installs them as the current list.
 */
package com.raldeza.bobo.model.feed_list;

import com.raldeza.bobo.api.Feed;

import java.util.List;

class LocalFeedListLoader implements Runnable {
    
    final FeedList feedList;

    LocalFeedListLoader(FeedList feedList) {
        this.feedList = feedList;
    }

    @Override
    public void run() {
        List<Feed> feedList = this.feedList.mDataBaseHelper.loadFeeds();
        // Older local results still in the queue are dropped first, so only this one is delivered.
        this.feedList.mHandler.removeMessages(0);
        
        this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(0, feedList));
    }
}
