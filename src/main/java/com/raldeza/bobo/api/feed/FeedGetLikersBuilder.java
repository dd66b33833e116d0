/*
 * Builds a FeedGetLikersRequest for a feed with a page size and a timestamp. The feed id goes into
 * a field named feedId, which has no m prefix.
 */
package com.raldeza.bobo.api.feed;

public class FeedGetLikersBuilder {

    private FeedGetLikersRequest request;

    public FeedGetLikersBuilder(long feedId, int pagesize, long timestamp) {
        request = new FeedGetLikersRequest();
        request.feedId = feedId;
        request.mPageSize = pagesize;
        request.mTimestamp = timestamp;
    }

    public FeedGetLikersRequest getRequest() {
        return request;
    }

}
