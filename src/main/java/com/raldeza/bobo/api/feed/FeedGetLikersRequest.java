/*
 * Describes the login-only feed.getLikers call, which pages through the users who liked the feed
 * given by feedId, pageSize at a time, starting from timestamp.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 获得Feed喜欢者列表.
 */
@LoginRequired
@ApiMethod (value = "feed.getLikers")
public class FeedGetLikersRequest extends BaseRequest<FeedGetLikersResponse> {

	// No constructor is declared, so Java supplies a public no-arg one.
	@RequiredParam(value = "feedId")
	long feedId;
	
	@RequiredParam(value = "timestamp")
	long mTimestamp;
	
	@RequiredParam(value = "pageSize")
	int mPageSize;
}
