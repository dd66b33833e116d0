/*
 * Holds an error reply parsed from JSON: the numeric code from key code and the message text from
 * key data.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;

public class JsonErrorResponse {
    public int errorCode;

    public String errorMsg;

         @JsonConstructor public JsonErrorResponse(
        @ParamName(value="code")
        int errorCodeValue,
        @ParamName(value="data")
        String errorMsgValue) {
                this.errorCode = errorCodeValue;
                this.errorMsg = errorMsgValue;
        }

}
