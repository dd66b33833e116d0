/*
 * Builds an SNSShareRequest from the feed id, owner id, description, snsType and shareType, calls
 * setIgnoreResult(true), and returns that instance from getRequest.
 */
package com.raldeza.bobo.api.sns;

import android.text.TextUtils;

public class SNSShareRequestBuilder {

	private SNSShareRequest request = new SNSShareRequest();

	public SNSShareRequestBuilder(long feedId, long feedOwnerId, String desc,
			int snsType, int type) {
		request.mFeedId = feedId;
		request.mFeedOwnerId = feedOwnerId;
		// description is optional and only sent when present
		if (!TextUtils.isEmpty(desc)) {
			request.mDesc = desc;
		}
		request.mSNSType = snsType;
		request.mShareType = type;
		request.setIgnoreResult(true);
	}

	public SNSShareRequest getRequest() {
		return this.request;
	}
}
