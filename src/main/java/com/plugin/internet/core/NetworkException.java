package com.plugin.internet.core;

/**
 * A failed call: errorCode is the server's code from an error reply {"code":n,"data":"..."},
 * ERROR_DEFAULT for a reply that can't be read, ERROR_NETWORK when the server can't be reached.
 */
public class NetworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int ERROR_DEFAULT = -1;
	public static final int ERROR_NETWORK = -2;

	private final int errorCode;
	private final int statusCode;
	private final String errorTitle;
	private final String errorMsg;

	public NetworkException(int errorCode, int statusCode, String errorTitle, String errorMsg) {
		super(errorMsg);
		this.errorCode = errorCode;
		this.statusCode = statusCode;
		this.errorTitle = errorTitle;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorTitle() {
		return errorTitle;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
