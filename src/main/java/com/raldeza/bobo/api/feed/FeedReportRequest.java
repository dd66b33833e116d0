/*
 * Describes the login-only feed.report call, which reports the feed given by feedId and
 * feedOwnerId with a required int abuseType and optional free-text content.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.OptionalParam;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 举报feed.
 */
@LoginRequired
@ApiMethod(value ="feed.report")
public class FeedReportRequest extends BaseRequest<FeedReportResponse> {
	@RequiredParam(value="feedId")
	long mFeedId;
	
	@RequiredParam(value="feedOwnerId")
	long mFeedOwnerId;
	
	@RequiredParam(value="abuseType")
	int mAbuseType;
	
	/**
	 * Optional, so it may be left null.
	 */
	@OptionalParam(value="content")
	String mContent;

	/**
	 * Package-private, so only this package can create it.
	 */
	FeedReportRequest() {}
}
