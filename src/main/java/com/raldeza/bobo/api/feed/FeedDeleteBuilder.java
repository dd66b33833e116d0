/*
 * Holds one FeedDeleteRequest built for a single feed id, which getRequest returns unchanged.
 */
package com.raldeza.bobo.api.feed;

/**
 * 删除feed
 * 
 */
public class FeedDeleteBuilder {

    private FeedDeleteRequest request;

    public FeedDeleteBuilder(long feedId) {

        request = new FeedDeleteRequest();
        request.mFeedId = feedId;
    }

    public FeedDeleteRequest getRequest() {
        return request;
    }
}
