/*
 * Builds a FeedReportRequest that names a feed, its owner, an abuse type code and free-text
 * content, and getRequest returns that same instance.
 */
package com.raldeza.bobo.api.feed;

public class FeedReportBuilder {

    private FeedReportRequest request;

    public FeedReportBuilder(long feedId, long feedOwnerId, int abuseType, String content) {
        this.request = new FeedReportRequest();
        this.request.mFeedId = feedId;
        this.request.mFeedOwnerId = feedOwnerId;
        this.request.mAbuseType = abuseType;
        this.request.mContent = content;
    }

    public FeedReportRequest getRequest() {
        return this.request;
    }

}
