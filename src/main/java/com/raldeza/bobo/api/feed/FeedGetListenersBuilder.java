/*
 * Builds a FeedGetListenersRequest for a feed with a page size and a timestamp. The feed id goes
 * into a field named feedId, which has no m prefix.
 */
package com.raldeza.bobo.api.feed;

public class FeedGetListenersBuilder {

    private FeedGetListenersRequest request;

    public FeedGetListenersBuilder(long feedId, int pagesize, long timestamp) {
        request = new FeedGetListenersRequest();
        request.feedId = feedId;
        request.mPageSize = pagesize;
        request.mTimestamp = timestamp;
    }

    public FeedGetListenersRequest getRequest() {
        return request;
    }

}
