/*
 * Creates a FeedDefaultListRequest that holds a page size and a timestamp, and getRequest returns
 * that one instance on every call.
 */
package com.raldeza.bobo.api.feed;

public class FeedDefaultListBuilder {

    private FeedDefaultListRequest request;

    public FeedDefaultListBuilder(int pageSize, long timestamp) {
        request = new FeedDefaultListRequest();
        request.mPageSize = pageSize;
        request.mTimestamp = timestamp;
    }

    public FeedDefaultListRequest getRequest() {
        return request;
    }
}
