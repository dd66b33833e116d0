/*
 * Holds the sys.decrypt reply: the @JsonConstructor copies the feedId and feedOwnerId JSON values
 * into two public long fields.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class SysDecryptResponse extends ResponseBase {

    /** 录音id */
    public long feedId;
    /** 音主id */
    public long feedOwnerId;

    @JsonConstructor
    public SysDecryptResponse(@ParamName("feedId") long feedId, @ParamName("feedOwnerId") long feedOwnerId) {
        this.feedId = feedId;
        this.feedOwnerId = feedOwnerId;
    }
}
