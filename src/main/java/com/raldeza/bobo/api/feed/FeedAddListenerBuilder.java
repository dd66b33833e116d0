/*
 * Wraps a new FeedAddListenerRequest for one feed id, and getRequest returns that same instance on
 * every call.
 */
package com.raldeza.bobo.api.feed;

public class FeedAddListenerBuilder {
    
    private FeedAddListenerRequest request;
    
    public FeedAddListenerBuilder(long feedId) {
        request = new FeedAddListenerRequest();
        request.mFeedId = feedId;
    }
    
    public FeedAddListenerRequest getRequest() {
        return request;
    }

}
