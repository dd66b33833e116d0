/*
 * Describes feed.getByPerson, a login-only call that pages through the works of the user given by
 * visitedId, pageSize items at a time, starting from timestamp.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 每人获取UGC列表.
 */
@LoginRequired
@ApiMethod (value = "feed.getByPerson")
public class FeedGetByPersonRequest extends BaseRequest<FeedGetByPersonResponse>{
	
	// A page size of 20 that callers can put in mPageSize.
	public static final int PAGE_SIZE_DEFAULT = 20;
	@RequiredParam(value = "visitedId")
	long mVisitedId;

	@RequiredParam(value = "pageSize")
	int mPageSize;
	@RequiredParam(value = "timestamp")
	long mTimestamp;

	FeedGetByPersonRequest() {}
}
