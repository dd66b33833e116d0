/*
 * Declares the "sns.disconnect" call, whose only parameter is the snsType number.
 */
package com.raldeza.bobo.api.sns;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "sns.disconnect")
public class SNSDisconnectRequest extends
        com.plugin.internet.core.RequestBase<SNSDisconnectResponse> {

    /**
     * Candidate values for mSNSType; they are not checked when the request is built.
     */
    public static final int TYPE_ILLEGAL = 0;
    public static final int TYPE_RENREN = 1;
    public static final int TYPE_WEIBO = 2;

    @com.plugin.internet.core.request.RequiredParam(value = "snsType")
    int mSNSType;

    SNSDisconnectRequest() {
    }
}
