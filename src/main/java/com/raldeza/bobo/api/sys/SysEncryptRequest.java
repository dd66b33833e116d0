/*
 * Describes the ticketed sys.encrypt call with feedId and feedOwnerId parameters. It is typed to
 * String rather than to a response class.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

@NeedTicket
@RestMethodUrl("sys.encrypt")
public class SysEncryptRequest extends RequestBase<String> {
    /** 录音id */
    @RequestParam
    private long feedId;

    /** 音主id */
    @RequestParam
    private int feedOwnerId;

    /**
     * The private constructor leaves only this class able to create instances.
     */
    private SysEncryptRequest() {}
}
