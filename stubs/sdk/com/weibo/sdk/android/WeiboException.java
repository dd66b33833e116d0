/*
 * Stand-in for the Weibo SDK's sign-in error (the SDK can't be had); nothing reads its status code.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message, int statusCode) {
		super(message);
	}
}
