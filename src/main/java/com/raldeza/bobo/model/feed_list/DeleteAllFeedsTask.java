/*
 * Runnable that clears every stored feed through the given FeedList's database helper.
 */
package com.raldeza.bobo.model.feed_list;

class DeleteAllFeedsTask implements Runnable {
    final FeedList feedList;
    
    DeleteAllFeedsTask(FeedList feedList) {
        this.feedList = feedList;
    }

    @Override
    public void run() {
        feedList.mDataBaseHelper.clearAll();
    }
}
