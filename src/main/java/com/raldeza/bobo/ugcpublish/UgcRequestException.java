package com.raldeza.bobo.ugcpublish;

/**
 * A publish item the request proxy can't send, with its error code.
 */
class UgcRequestException extends Exception {
	private final int errorCode;

	UgcRequestException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	int getErrorCode() {
		return errorCode;
	}
}
