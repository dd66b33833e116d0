/*
 * Saves a fetched first page to the database on a pool thread, then posts it to FeedList's handler
 * as code 2 so that it becomes the current list.
 */
package com.raldeza.bobo.model.feed_list;

import android.os.Message;

import com.raldeza.bobo.api.Feed;

import java.util.List;

class SaveFeedsToDbTask implements Runnable {
    
    final Message msg;
    final FeedListHandler handler;
    int hasMore;
    List<Feed> feeds;

    SaveFeedsToDbTask(FeedListHandler handler, Message msg) {
        this.handler = handler;
        this.msg = msg;
        
        // The payload and hasMore are copied here, on the main thread inside handleMessage,
        // because the Looper recycles the Message once handleMessage returns.
        this.feeds = (List<Feed>) msg.obj;
        hasMore = msg.arg1;
    }

    @Override
    public void run() {
        // at most 20 feeds are kept in the db
        if (feeds.size() > 20) {
            // Only the first 20 feeds are saved, but the full list is still posted.
            handler.feedList.mDataBaseHelper.saveFeeds(feeds.subList(0, 20));
        }
        else {
            handler.feedList.mDataBaseHelper.saveFeeds(feeds);
        }
        
        handler.feedList.mHandler.removeMessages(2);
        handler.feedList.mHandler.sendMessage(handler.feedList.mHandler.obtainMessage(2, hasMore,0,feeds));
    }
}
