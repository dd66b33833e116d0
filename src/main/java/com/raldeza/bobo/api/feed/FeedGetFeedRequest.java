/*
 * Describes the login-only feed.getFeed call, which fetches one feed's details by its feedId and
 * its owner's id, feedOwnerId.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * Feed详情.
 */
@LoginRequired
@ApiMethod (value = "feed.getFeed")
public class FeedGetFeedRequest extends BaseRequest<FeedGetFeedResponse> {
	
	// The field is named mUgdId, but it is sent as feedId.
	@RequiredParam(value = "feedId")
	long mUgdId;
	
	@RequiredParam(value = "feedOwnerId")
	long mFeedOwnerId;
	
	FeedGetFeedRequest() {}
}
