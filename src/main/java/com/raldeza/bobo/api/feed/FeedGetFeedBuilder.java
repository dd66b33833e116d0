/*
 * Builds a FeedGetFeedRequest for one item, identified by its ugdId together with the feed owner
 * id, and exposes it through getRequest.
 */
package com.raldeza.bobo.api.feed;

public class FeedGetFeedBuilder {
    private FeedGetFeedRequest request;

    public FeedGetFeedBuilder(long ugdId, long feedOwnerId) {
        this.request = new FeedGetFeedRequest();
        this.request.mUgdId = ugdId;
        this.request.mFeedOwnerId = feedOwnerId;
    }

    public FeedGetFeedRequest getRequest() {
        return this.request;
    }

}
