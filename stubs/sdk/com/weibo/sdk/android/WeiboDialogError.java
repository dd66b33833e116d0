/*
 * Stand-in for the Weibo SDK's sign-in page error (the SDK can't be had).
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

	private static final long serialVersionUID = 1L;
}
