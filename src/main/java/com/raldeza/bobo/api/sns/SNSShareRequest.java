/*
 * Declares the "sns.share" call for a feed item, identified by feed id and owner id. It carries an
 * snsType, a shareType and an optional description.
 */
package com.raldeza.bobo.api.sns;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "sns.share")
public class SNSShareRequest extends
		com.plugin.internet.core.RequestBase<SNSShareResponse> {
	/**
	 * Values for mShareType.
	 */
	public static final int SHARE_TYPE_NORMAL = 0;
	public static final int SHARE_TYPE_AUDIO = 1;
	public static final int SHARE_TYPE_ALL = 3;

	/**
	 * Values for mSNSType. They reuse the numbers 1 and 2 from the share types above, so the two
	 * groups can't be told apart by value alone.
	 */
	public static final int SHARE_TYPE_FB = 1;
	public static final int SHARE_TYPE_TW = 2;

	/**
	 * Marked OptionalParam, unlike the other fields, so it may stay null.
	 */
	@com.plugin.internet.core.request.OptionalParam(value = "description")
	String mDesc;

	@com.plugin.internet.core.request.RequiredParam(value = "feedId")
	long mFeedId;

	@com.plugin.internet.core.request.RequiredParam(value = "feedOwnerId")
	long mFeedOwnerId;

	@com.plugin.internet.core.request.RequiredParam(value = "snsType")
	int mSNSType;

	@com.plugin.internet.core.request.RequiredParam(value = "shareType")
	int mShareType;

	SNSShareRequest() {
	}
}
