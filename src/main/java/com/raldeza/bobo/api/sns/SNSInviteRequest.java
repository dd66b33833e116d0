/*
 * Declares the "sns.invite" call, which sends an external user id and name, a message body and an
 * snsType.
 */
package com.raldeza.bobo.api.sns;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "sns.invite")
public class SNSInviteRequest extends
        com.plugin.internet.core.RequestBase<SNSInviteResponse> {

    /**
     * Values for mSNSType are 1, 2 and 8; nothing here checks the field against them.
     */
    public static final int SNS_TYPE_RENREN = 1;
    public static final int SNS_TYPE_WEIBO = 2;
    public static final int SNS_TYPE_WEIBO_NEW = 8;

    @com.plugin.internet.core.request.RequiredParam(value = "extUserId")
    String mExtUserId;

    @com.plugin.internet.core.request.RequiredParam(value = "extUserName")
    String mExtUserName;

    @com.plugin.internet.core.request.RequiredParam(value = "content")
    String mContent;

    @com.plugin.internet.core.request.RequiredParam(value = "snsType")
    int mSNSType;

    /**
     * Package-private, so instances are created through SNSInviteRequestBuilder.
     */
    SNSInviteRequest() {
    }
}
