package com.plugin.internet.core;

/**
 * Base of every reply object; requestId tags a reply with the caller's own id.
 */
public class ResponseBase {

	private long requestId;

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public long getRequestId() {
		return requestId;
	}
}
