/*
 * Describes the login-only feed.like call, which marks a feed as liked. It names the feed by
 * feedId and feedOwnerId, and snsType chooses whether to share the like.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 标记作品为喜欢.
 */
@LoginRequired
@ApiMethod(value = "feed.like")
public class FeedLikeRequest extends BaseRequest<FeedLikeResponse> {
	
	//snsType:  0:不分享 2：微博 4：人人 6：人人&微博
	public static final int FEED_LIKE_NO_SHARE = 0;
	public static final int FEED_LIKE_SHARE_TO_WEIBO = 2;
	public static final int FEED_LIKE_SHARE_TO_RENREN = 4;
	/**
	 * The combined value 6 equals the sum of the single share targets, 2 plus 4.
	 */
	public static final int FEED_LIKE_SHARE_TO_RR_AND_WB = 6;
	@RequiredParam(value = "feedId")
	long mFeedId;
	
	@RequiredParam(value = "feedOwnerId")
	long mFeedOwnerId;
	
	/**
	 * Takes one of the FEED_LIKE_ constants above; 0 means no sharing.
	 */
	@RequiredParam(value = "snsType")
	int mSnsType;

	FeedLikeRequest() {}
}
