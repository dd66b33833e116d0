/*
 * Declares the ticketed msg.get call with page size, last id and locale parameters. Each has a
 * default here, and MsgBuilder always overwrites all three.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequiredParam;
import com.plugin.internet.core.annotations.RestMethodName;

@NeedTicket
@RestMethodName("msg.get")
public class MsgRequest extends RequestBase<MsgResponse> {

    /**
     * The page size of 50 applies only if a field is never set after construction.
     */
    public static final int DEFAULT_PAGESIZE = 50;

    @RequiredParam("pageSize")
    int mPageSize = DEFAULT_PAGESIZE;

    @RequiredParam("lastId")
    long mLastIds = 1;

    @RequiredParam("locale")
    String mLocale = "zh-CN";

    MsgRequest() {
    }
}
