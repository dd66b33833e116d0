/*
 * Builds a FeedGetCommentsRequest for one feed's comments with page size and timestamp values, and
 * getRequest returns that same instance on every call.
 */
package com.raldeza.bobo.api.feed;

public class FeedGetCommentsBuilder {

    private FeedGetCommentsRequest request;

    public FeedGetCommentsBuilder(long feedId, int pageSize, long timestamp) {

        this.request = new FeedGetCommentsRequest();
        this.request.mFeedId = feedId;
        this.request.mPageSize = pageSize;
        this.request.mTimestamp = timestamp;
    }

    public FeedGetCommentsRequest getRequest() {
        return this.request;
    }

}
