/*
 * Runs on the thread pool after a first page arrives. It writes at most 20 feeds to the profile
 * store, then posts message 2 with the full list and the hasMore flag back to the model's handler.
 */
package com.raldeza.bobo.model.profile;

import android.os.Message;

import com.raldeza.bobo.api.Feed;

import java.util.List;

class SaveFeedsTask implements Runnable {

    final ProfileHandler handler;
    List<Feed> feeds;
    int hasMore;
    final Message message;

    SaveFeedsTask(ProfileHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
        // The list and flag are read out of the Message here, while the handler is still handling
        // it, rather than later on the pool thread.
        this.feeds = (List) message.obj;
        this.hasMore = message.arg1;
    }

    @Override
    public void run() {
        // Only the first 20 feeds are cached locally
        if(this.feeds.size() > 20) {
            handler.model.mDataBaseHelper.profileStore.saveFeeds(this.feeds.subList(0, 20));
        } else {
            handler.model.mDataBaseHelper.profileStore.saveFeeds(this.feeds);
        }
        handler.model.mHandler.removeMessages(2);
        handler.model.mHandler.sendMessage(handler.model.mHandler.obtainMessage(2, this.hasMore, 0, this.feeds));
        
    }
}
