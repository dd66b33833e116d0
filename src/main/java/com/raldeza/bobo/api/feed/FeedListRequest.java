/*
 * Describes the login-only feed.getFeedList call. It has the same timestamp and pageSize defaults
 * as FeedListAllRequest and reads its answer as a FeedListResponse.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * Feed请求.
 */
@LoginRequired
@ApiMethod (value = "feed.getFeedList")
public class FeedListRequest extends BaseRequest<FeedListResponse>{
	
	public static final int PAGE_SIZE_DEFAULT = 20;
	// An untouched request sends timestamp 1 and pageSize PAGE_SIZE_DEFAULT, which is 20.
	@RequiredParam(value = "timestamp")
	long mTimestamp = 1;


	@RequiredParam(value = "pageSize")
	int mPageSize = PAGE_SIZE_DEFAULT;

	FeedListRequest() {}
}
