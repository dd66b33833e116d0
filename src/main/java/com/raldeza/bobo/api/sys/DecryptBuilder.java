/*
 * Creates a SysDecryptRequest and sets its encryptStr from the constructor argument before
 * returning it on request.
 */
package com.raldeza.bobo.api.sys;

public class DecryptBuilder {

    private SysDecryptRequest request = new SysDecryptRequest();

    public DecryptBuilder(String encryptStr) {
        request.encryptStr = encryptStr;
    }

    public SysDecryptRequest getRequest() {
        return request;
    }
}
