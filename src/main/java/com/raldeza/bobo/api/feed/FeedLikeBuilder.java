/*
 * Builds a FeedLikeRequest from a feed id, its owner's id and an snsType value, and getRequest
 * returns that one instance.
 */
package com.raldeza.bobo.api.feed;

public class FeedLikeBuilder {

    private FeedLikeRequest request;
    
    public FeedLikeBuilder(long feedId, long feedOwnerId, int snsType) {
        request = new FeedLikeRequest();
        request.mFeedId = feedId;
        request.mFeedOwnerId = feedOwnerId;
        request.mSnsType = snsType;
    }
    
    public FeedLikeRequest getRequest() {
        return this.request;
    }

}
