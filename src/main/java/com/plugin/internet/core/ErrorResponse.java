package com.plugin.internet.core;

/**
 * Stands for a failed call in the models' handler messages.
 */
public class ErrorResponse extends ResponseBase {

	public ErrorResponse(long requestId) {
		setRequestId(requestId);
	}
}
