/*
 * Puts the token and snsType into a new SNSUpdateTokenRequest and returns that instance from
 * getRequest, without checking either value.
 */
package com.raldeza.bobo.api.sns;

public class SNSUpdateTokenRequestBuilder {

    private SNSUpdateTokenRequest request = new SNSUpdateTokenRequest();

    public SNSUpdateTokenRequestBuilder(String token, int snsType) {
        request.mAT = token;
        request.mSNSType = snsType;
    }

    public SNSUpdateTokenRequest getRequest() {
        return this.request;
    }
}
