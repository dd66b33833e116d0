/*
 * Creates a ticketed push-server request and marks it with setIgnoreResult(true) before handing it
 * out through getRequest.
 */
package com.raldeza.bobo.api.msg;

public class MsgGetPushServerBuilder {

    private MsgGetPushServerRequest request;

    public MsgGetPushServerBuilder() {
        this.request = new MsgGetPushServerRequest();
        this.request.setIgnoreResult(true);
    }

    public MsgGetPushServerRequest getRequest() {
        return this.request;
    }

}
