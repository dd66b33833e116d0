/*
 * Result of the "sns.invite" call, holding one int status.
 */
package com.raldeza.bobo.api.sns;

public class SNSInviteResponse extends
        com.plugin.internet.core.ResponseBase {

    public static final int FAILED = -1;
    public static final int SUCCESS = 0;

    /**
     * The field starts at FAILED, but the only constructor overwrites it with the received
     * "result" value.
     */
    public int result = FAILED;

    @com.plugin.internet.core.response.ResponseConstructor
    public SNSInviteResponse(
            @com.plugin.internet.core.response.ResponseField(value = "result")
            int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SNSInviteResponse [result=" + result + "]";
    }
}
