/*
 * Keeps the JSON result string of msg.getPushServer as pushServerIP, storing it as given with no
 * parsing or checks.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.JsonField;

public class MsgGetPushServerResponse extends ResponseBase {

    public String pushServerIP;

    @JsonConstructor
    public MsgGetPushServerResponse(@JsonField("result") String result) {
        this.pushServerIP = result;
    }

    @Override
    public String toString() {
        return "MsgGetPushServerResponse [pushServerIP=" + pushServerIP + "]";
    }
}
