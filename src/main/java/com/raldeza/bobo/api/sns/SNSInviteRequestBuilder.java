/*
 * Copies the four constructor arguments into a new SNSInviteRequest without checks and returns
 * that instance from getRequest.
 */
package com.raldeza.bobo.api.sns;

public class SNSInviteRequestBuilder {

	private SNSInviteRequest request = new SNSInviteRequest();

	public SNSInviteRequestBuilder(String extUserId, String extUserName,
			String content, int snsType) {
		request.mExtUserId = extUserId;
		request.mExtUserName = extUserName;
		request.mContent = content;
		request.mSNSType = snsType;
	}

	public SNSInviteRequest getRequest() {
		return this.request;
	}
}
