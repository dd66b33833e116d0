/*
 * Describes the login-only feed.getListeners call, which pages through the users who listened to
 * the feed given by feedId, pageSize at a time, starting from timestamp.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 获得Feed听众列表.
 */
@LoginRequired
@ApiMethod(value = "feed.getListeners")
public class FeedGetListenersRequest extends BaseRequest<FeedGetListenersResponse> {

	@RequiredParam(value = "feedId")
	long feedId;
	
	@RequiredParam(value = "timestamp")
	long mTimestamp;
	
	@RequiredParam(value = "pageSize")
	int mPageSize;

	/**
	 * Package-private, so only classes in this package can construct it.
	 */
	FeedGetListenersRequest() {}
}
