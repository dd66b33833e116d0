/*
 * Turns an HTTP response into its trimmed body text, but only for status 200. Any other status, or
 * an IOException while reading, is logged and gives null. Callers must therefore treat null as a
 * failure instead of waiting for an exception.
 */
package com.plugin.internet.core.impl;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.core.StreamUtils;

class StringResponseHandler implements ResponseHandler<String> {

    final HttpRequestManager requestManager;

    StringResponseHandler(HttpRequestManager httpRequestManager) {
        requestManager = httpRequestManager;
    }

    public String readStringResponse(HttpResponse response) {
        String result = null;
        LogUtil.printInfoTag("wt", "http response status = " + response.getStatusLine().getStatusCode());
        // Only exactly 200 counts: a 204 or 206 response goes to the else branch and returns null
        // even if it has a body.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            InputStream is;
            try {
                is = response.getEntity().getContent();
                result = StreamUtils.readString(is);
                result = result.trim();
            } catch (IOException e) {
                LogUtil.printInfoTag("wt", "StringResponseHandler:" + e.toString());
                e.printStackTrace();
            }

        } else {
            LogUtil.printInfoTag("wt",
                    "http response:" + response.getStatusLine().getStatusCode());
        }

        return result;
    }

    @Override
    public String handleResponse(HttpResponse response) {
        return readStringResponse(response);
    }

}
