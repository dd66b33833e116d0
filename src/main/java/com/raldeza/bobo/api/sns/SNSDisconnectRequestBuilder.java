/*
 * Sets the snsType on a new SNSDisconnectRequest and returns that same instance from getRequest.
 */
package com.raldeza.bobo.api.sns;

public class SNSDisconnectRequestBuilder {

	private SNSDisconnectRequest request = new SNSDisconnectRequest();

	public SNSDisconnectRequestBuilder(int snsType) {
		request.mSNSType = snsType;
	}

	public SNSDisconnectRequest getRequest() {
		return this.request;
	}
}
