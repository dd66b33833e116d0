/*
 * Declares the "sns.updateToken" call, which sends an access token and an snsType.
 */
package com.raldeza.bobo.api.sns;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "sns.updateToken")
public class SNSUpdateTokenRequest extends
        com.plugin.internet.core.RequestBase<SNSUpdateTokenResponse> {

    /**
     * Values for mSNSType run from 0 for SNS_TYPE_ILLEGAL to 2; nothing checks the field against
     * them.
     */
    public static final int SNS_TYPE_ILLEGAL = 0;
    public static final int SNS_TYPE_FB = 1;
    public static final int SNS_TYPE_TWITTER = 2;

    @com.plugin.internet.core.request.RequiredParam(value = "accessToken")
    String mAT;

    @com.plugin.internet.core.request.RequiredParam(value = "snsType")
    int mSNSType;

    /**
     * Package-private, so instances are made through SNSUpdateTokenRequestBuilder.
     */
    SNSUpdateTokenRequest() {
    }
}
