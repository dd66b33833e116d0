/*
 * Declares msg.getPushServer like MsgGetPushServerRequest, but annotated @NoNeedTicket instead of
 * @NeedTicket. Its private constructor stops other classes from calling new.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NoNeedTicket;
import com.plugin.internet.core.annotations.RestMethodName;

@NoNeedTicket
@RestMethodName("msg.getPushServer")
public class MsgGetPushServerNoTicketRequest extends RequestBase<MsgGetPushServerResponse> {
    private MsgGetPushServerNoTicketRequest() {
    }
}
