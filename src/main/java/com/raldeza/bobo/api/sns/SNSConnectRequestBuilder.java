/*
 * Fills an SNSConnectRequest's token and snsType from its arguments and returns that one instance
 * from getRequest.
 */
package com.raldeza.bobo.api.sns;

public class SNSConnectRequestBuilder {

	private SNSConnectRequest request = new SNSConnectRequest();

	public SNSConnectRequestBuilder(String extToken, int snsType) {
		request.mExtToken = extToken;
		request.mSNSType = snsType;
	}

	public SNSConnectRequest getRequest() {
		return this.request;
	}
}
