/*
 * Builds a FeedGetByPersonRequest for one person's feeds with a page size and a timestamp.
 */
package com.raldeza.bobo.api.feed;

public class FeedGetByPersonBuilder {

    private FeedGetByPersonRequest request;

    public FeedGetByPersonBuilder(long personId, int pageSize, long timestamp) {
        request = new FeedGetByPersonRequest();
        // The personId argument is stored as mVisitedId.
        request.mVisitedId = personId;
        request.mPageSize = pageSize;
        request.mTimestamp = timestamp;
    }

    public FeedGetByPersonRequest getRequest() {
        return request;
    }
}
