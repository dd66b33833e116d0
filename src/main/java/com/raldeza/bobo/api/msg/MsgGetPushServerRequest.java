/*
 * The ticketed form of msg.getPushServer. Its package-private constructor limits creation to this
 * package, where MsgGetPushServerBuilder makes it.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RestMethodName;

@NeedTicket
@RestMethodName("msg.getPushServer")
public class MsgGetPushServerRequest extends RequestBase<MsgGetPushServerResponse> {
    MsgGetPushServerRequest() {
    }
}
