/*
 * Result of the "sns.updateToken" call. The annotated constructor stores the int "result" field
 * without checking it; RESULT_SUCCESS is 0 and RESULT_FAILED is -1.
 */
package com.raldeza.bobo.api.sns;

public class SNSUpdateTokenResponse extends
        com.plugin.internet.core.ResponseBase {

    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SUCCESS = 0;

    public int result;

    @com.plugin.internet.core.response.ResponseConstructor
    public SNSUpdateTokenResponse(
            @com.plugin.internet.core.response.ResponseField(value = "result")
            int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SNSUpdateTokenResponse [result=" + result + "]";
    }
}
