/*
 * Stand-in for the Weibo SDK's entry object (the SDK can't be had): it only keeps the app key,
 * which the sign-in hands back. Written from its callers (WeiboManager, WeiboLoginActivity).
 */
package com.weibo.sdk.android;

public class Weibo {

	private static Weibo instance;

	public final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo(appKey);
		}
		return instance;
	}
}
