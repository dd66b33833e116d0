/*
 * Describes the login-only feed.getComments call, which asks for comments on the feed given by
 * feedId, pageSize at a time, starting from timestamp.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 获取Feed评论.
 */
@LoginRequired
@ApiMethod (value = "feed.getComments")
public class FeedGetCommentsRequest extends BaseRequest<FeedGetCommentsResponse> {
	
	@RequiredParam(value = "feedId")
	long mFeedId;
	
	@RequiredParam(value = "timestamp")
	long mTimestamp;
	
	@RequiredParam(value = "pageSize")
	int mPageSize;

	// Package-private, so only this package can create it.
	FeedGetCommentsRequest() {}
}
