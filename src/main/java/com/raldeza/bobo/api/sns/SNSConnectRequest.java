/*
 * Declares the "sns.connect" call, which sends an external token and an snsType number.
 */
package com.raldeza.bobo.api.sns;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "sns.connect")
public class SNSConnectRequest extends
        com.plugin.internet.core.RequestBase<SNSConnectResponse> {

    /**
     * Values meant for mSNSType; the request does not check the field against them.
     */
    public static final int CONNECT_TYPE_ILLEGAL = 0;
    public static final int CONNECT_TYPE_RENREN = 1;
    public static final int CONNECT_TYPE_WEIBO = 2;

    @com.plugin.internet.core.request.RequiredParam(value = "extToken")
    String mExtToken;

    @com.plugin.internet.core.request.RequiredParam(value = "snsType")
    int mSNSType;

    /**
     * Package-private, so instances are built through SNSConnectRequestBuilder.
     */
    SNSConnectRequest() {
    }
}
