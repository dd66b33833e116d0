/*
 * Creates a FeedListRequest holding a page size and a timestamp, and getRequest returns that
 * instance on every call.
 */
package com.raldeza.bobo.api.feed;

public class FeedListBuilder {

    private FeedListRequest request;

    public FeedListBuilder(int pageSize, long timestamp) {
        request = new FeedListRequest();
        request.mPageSize = pageSize;
        request.mTimestamp = timestamp;
    }

    public FeedListRequest getRequest() {
        return request;
    }
}
