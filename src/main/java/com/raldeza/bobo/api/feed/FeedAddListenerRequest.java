/*
 * Describes the feed.listen call, which needs login and carries one required parameter, feedId,
 * naming the work that gets a listener.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 给作品添加一个听众.
 */
@LoginRequired
@ApiMethod(value = "feed.listen")
public class FeedAddListenerRequest extends BaseRequest<FeedAddListenerResponse> {
	@RequiredParam(value = "feedId")
	long mFeedId;

	/**
	 * Package-private, so only classes in this package can construct it.
	 */
	FeedAddListenerRequest() {}
}
