/*
 * Runnable that deletes one stored feed through the FeedList's database helper, using the id
 * captured at construction.
 */
package com.raldeza.bobo.model.feed_list;

class DeleteFeedTask implements Runnable {
    final FeedList feedList;
    final long feedId;
    private long pendingFeedId;
    
    DeleteFeedTask(FeedList feedList, long feedId) {
        this.feedList = feedList;
        this.feedId = feedId;
        
        this.pendingFeedId = this.feedId;
    }

    @Override
    public void run() {
        feedList.mDataBaseHelper.deleteFeed(pendingFeedId);
    }
}
