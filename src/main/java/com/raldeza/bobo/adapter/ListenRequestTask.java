/*
 * Runnable that reports one listen of a feed to the server. When the response's result is 0, it
 * announces the feed's id and type through ListenerDispatcher.
 */
package com.raldeza.bobo.adapter;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.Feed.FEED_TYPE;
import com.raldeza.bobo.api.feed.FeedAddListenerBuilder;
import com.raldeza.bobo.api.feed.FeedAddListenerRequest;
import com.raldeza.bobo.dispatcher.ListenerDispatcher;

/**
 * 请求听动态后台线程
 */
class ListenRequestTask implements Runnable {

    /**
     * These defaults are always replaced, because the only constructor sets both fields.
     */
    long feedId = 0;
    int feedType = FEED_TYPE.DEFUALT.VALUE;
    final FeedListAdapter adapter;

    public ListenRequestTask(FeedListAdapter adapter, long feedId, int feedType) {
        this.adapter = adapter;
        this.feedId = feedId;
        this.feedType = feedType;
    }

    @Override
    public void run() {
        try {
            FeedAddListenerRequest request = new FeedAddListenerBuilder(feedId).getRequest();
            request.setIgnoreResult(true);
            // Only a result of 0 triggers the dispatcher notice. Any other result, or an exception
            // (whose stack trace is printed), leaves the listen unannounced.
            if (InternetClient.execute(adapter.getContext(), request).result == 0) {
                ListenerDispatcher dispatcher = PluginModule.getInstance(ListenerDispatcher.class);
                dispatcher.notifyFeedIsListened(feedId, feedType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
