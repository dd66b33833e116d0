/*
 * Describes feed.getDefaultList, which can be called without login to page through the latest
 * works; its answer is read as a FeedListResponse.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginNotRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 未登陆状态下获取全部最新UGC列表.
 */
@LoginNotRequired
@ApiMethod (value = "feed.getDefaultList")
public class FeedDefaultListRequest extends BaseRequest<FeedListResponse>{
	
	public static final int PAGE_SIZE_DEFAULT = 20;
	// Starts at 1 and pageSize starts at 20, so a request nobody changes sends timestamp 1 and
	// pageSize 20.
	@RequiredParam(value = "timestamp")
	long mTimestamp = 1;

	@RequiredParam(value = "pageSize")
	int mPageSize = PAGE_SIZE_DEFAULT;

	FeedDefaultListRequest() {}
}
