/*
 * Describes the login-only feed.publish call, which posts a new work. Required fields are the
 * sound and picture resource ids, uniqueContentId, duration, the privacy flag and the wf string.
 * description, filterType and publishOptions are optional.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.OptionalParam;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 发布Feed.
 */
@LoginRequired
@ApiMethod(value = "feed.publish")
public class FeedPublishRequest extends BaseRequest<FeedPublishResponse>{
	
	@RequiredParam(value = "type")
	int mType;
	
	@RequiredParam(value = "soundResource")
	long mSoundResource;
	
	@RequiredParam(value = "pictureResource")
	long mPictureResource;
	
	@RequiredParam(value = "uniqueContentId")
	String mUniqueContentId;
	
	/**
	 * Sent as duration, whatever the field name suggests.
	 */
	@RequiredParam(value = "duration")
	int mSoundSize;
	
	@OptionalParam(value = "description")
	String mDescription;
	
	@RequiredParam(value = "isPrivacy")
	boolean mIsPrivacy;
	
	/**
	 * Sent as the String parameter wf, not as a list.
	 */
	@RequiredParam(value = "wf")
	String mWithFriends;
	
	/**
	 * Set to 0 explicitly; publishOptions below has no initializer, so it holds Java's default 0
	 * until assigned.
	 */
	@OptionalParam(value = "filterType")
	int mFilterType = 0;
	
	@OptionalParam(value = "publishOptions")
	long mPublishOptions;

	FeedPublishRequest() {}
}
