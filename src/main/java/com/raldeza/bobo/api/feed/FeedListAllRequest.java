/*
 * Describes feed.getAll, the login-only counterpart of FeedDefaultListRequest, which pages through
 * the latest works and reads its answer as a FeedListResponse.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 登陆状态下获取全部最新UGC列表.
 */
@LoginRequired
@ApiMethod (value = "feed.getAll")
public class FeedListAllRequest extends BaseRequest<FeedListResponse>{
	
	public static final int PAGE_SIZE_DEFAULT = 20;
	// Defaults to 1, and pageSize defaults to 20, so an untouched request sends timestamp 1 and
	// pageSize 20.
	@RequiredParam(value = "timestamp")
	long mTimestamp = 1;


	@RequiredParam(value = "pageSize")
	int mPageSize = PAGE_SIZE_DEFAULT;

	FeedListAllRequest() {}
}
