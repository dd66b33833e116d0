/*
 * Result of the "sns.disconnect" call, carrying the int "result" field that the annotated
 * constructor stores unchanged.
 */
package com.raldeza.bobo.api.sns;

public class SNSDisconnectResponse extends
        com.plugin.internet.core.ResponseBase {

    /**
     * Known result codes: 0 for success, -1 for failure and -2 when unbinding is refused.
     */
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANNOT_UNBIND = -2;

    public int result;

    @com.plugin.internet.core.response.ResponseConstructor
    public SNSDisconnectResponse(
            @com.plugin.internet.core.response.ResponseField(value = "result")
            int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SNSDisconnectResponse [result=" + result + "]";
    }
}
