/*
 * Result of the "sns.connect" call: an int status code and an SnsBindingType, both passed in by
 * the ResponseConstructor from the "result" and "SNSBindingType" fields.
 */
package com.raldeza.bobo.api.sns;

import com.raldeza.bobo.api.SnsBindingType;

public class SNSConnectResponse extends
        com.plugin.internet.core.ResponseBase {

    /**
     * Status codes for result: 0 means success, and every other code here is negative.
     */
    public static final int RESULT_ILLEGAL = -100;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_HAS_BIND = -2;
    public static final int RESULT_HAS_USED = -3;

    public int result;
    public SnsBindingType SNSBindingType;

    @com.plugin.internet.core.response.ResponseConstructor
    public SNSConnectResponse(
            @com.plugin.internet.core.response.ResponseField(value = "result")
            int result,
            @com.plugin.internet.core.response.ResponseField(value = "SNSBindingType")
            SnsBindingType type) {
        // Both values are stored exactly as received, and nothing here checks result against the
        // constants above.
        this.result = result;
        this.SNSBindingType = type;
    }

    @Override
    public String toString() {
        return "SNSConnectResponse [result=" + result + "SNSBindingType="
                + SNSBindingType + "]";
    }
}
