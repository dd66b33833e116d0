/*
 * Wraps the integer result of msg.deleteNewsList, read from the JSON result field. Callers compare
 * it with RESULT_SUCCESS or RESULT_FAILED.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.JsonField;

public class MsgDeleteNewListResponse extends ResponseBase {
    /**
     * 成功deleted
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * 操作失败
     */
    public static final int RESULT_FAILED = -1;

    public int result;

    @JsonConstructor
    public MsgDeleteNewListResponse(@JsonField("result") int result) {
        this.result = result;
    }

}
