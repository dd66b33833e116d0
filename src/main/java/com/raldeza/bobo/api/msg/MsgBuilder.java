/*
 * Creates a MsgRequest and overwrites its default page size, last id and locale with the
 * constructor arguments, and getRequest returns it.
 */
package com.raldeza.bobo.api.msg;

public class MsgBuilder {

    private MsgRequest request;

    public MsgBuilder(int pageSize, long lastId, String locale) {

        this.request = new MsgRequest();
        this.request.mPageSize = pageSize;
        this.request.mLastIds = lastId;
        this.request.mLocale = locale;
    }

    public MsgRequest getRequest() {
        return this.request;
    }

}
