/*
 * Passes the raw body stream of an HTTP response to the request manager's returnInterface
 * callback, keyed by the URL given at construction, and returns whatever string that callback
 * yields. The stream is neither read nor closed here, and the status code is not checked. If no
 * callback is installed, each response fails with an IOException.
 */
package com.plugin.internet.core.impl;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import com.plugin.common.utils.LogUtil;

class InputStreamResponseHandler implements ResponseHandler<String> {

	final HttpRequestManager requestManager;
	private String tag = null;

	InputStreamResponseHandler(HttpRequestManager httpRequestManager, String url) {
		requestManager = httpRequestManager;
		tag = url;
	}

	public String readContent(HttpResponse response) throws IOException {
		// 返回InputStream
		InputStream is;
		is = response.getEntity().getContent();
		// returnInterface is read on every call, so it can be installed after this handler is
		// created.
		if (null != requestManager.returnInterface) {
			LogUtil.printWarning("image", "handleResponse callback");
			return requestManager.returnInterface.onInputStreamReturn(tag,
					is);
		} else {
			LogUtil.printWarning("image", "handleResponse exception");
			throw new IOException("can't find HttpReturnInterface Impl");
		}
	}

	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		return readContent(response);
	}

}
