/*
 * Describes the ticketed sys.decrypt call, which sends one encryptStr parameter and expects a
 * SysDecryptResponse.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

@NeedTicket
@RestMethodUrl("sys.decrypt")
public class SysDecryptRequest extends RequestBase<SysDecryptResponse> {

    /** 解密串 */
    @RequestParam("encryptStr")
    String encryptStr;

    /**
     * Package-private; DecryptBuilder creates it and sets encryptStr.
     */
    SysDecryptRequest() {}
}
