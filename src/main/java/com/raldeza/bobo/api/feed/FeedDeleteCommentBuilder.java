/*
 * Prepares a FeedDeleteCommentRequest that names both the feed and the comment within it, and
 * getRequest returns that same prepared object each time.
 */
package com.raldeza.bobo.api.feed;

public class FeedDeleteCommentBuilder {

    private FeedDeleteCommentRequest request;

    public FeedDeleteCommentBuilder(long feedId, long feedCommentId) {
        this.request = new FeedDeleteCommentRequest();

        this.request.mFeedId = feedId;
        this.request.mFeedCommentId = feedCommentId;
    }

    public FeedDeleteCommentRequest getRequest() {
        return this.request;
    }

}
