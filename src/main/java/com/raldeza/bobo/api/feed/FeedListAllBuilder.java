/*
 * Creates a FeedListAllRequest holding a page size and a timestamp, and returns that same instance
 * from getRequest.
 */
package com.raldeza.bobo.api.feed;

public class FeedListAllBuilder {

    private FeedListAllRequest request;

    public FeedListAllBuilder(int pageSize, long timestamp) {
        request = new FeedListAllRequest();
        request.mPageSize = pageSize;
        request.mTimestamp = timestamp;
    }

    public FeedListAllRequest getRequest() {
        return request;
    }
}
