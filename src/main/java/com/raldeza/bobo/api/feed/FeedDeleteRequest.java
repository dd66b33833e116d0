/*
 * Describes the login-only feed.delete call, which removes the feed named by its one required
 * feedId parameter and answers with a FeedDeleteResponse.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * Feed删除.
 */
@LoginRequired
@ApiMethod (value = "feed.delete")
public class FeedDeleteRequest extends BaseRequest<FeedDeleteResponse>{
	
	@RequiredParam(value = "feedId")
	long mFeedId;

	FeedDeleteRequest() {}
}
