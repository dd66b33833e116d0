/*
 * Declares the ticketed msg.deleteNewsList call, where the ids to delete travel as one string
 * under newsList. The package-private constructor means instances come from this package, such as
 * from MsgDeleteNewListBuilder.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequiredParam;
import com.plugin.internet.core.annotations.RestMethodName;

@NeedTicket
@RestMethodName("msg.deleteNewsList")
public class MsgDeleteNewListRequest extends RequestBase<MsgDeleteNewListResponse> {
    @RequiredParam("newsList")
    String mDeleteList;

    MsgDeleteNewListRequest() {
    }
}
