/*
 * Stand-in for the Weibo SDK's entry object (the SDK can't be had): it only keeps the app key
 * and the redirect URL that the sign-in uses. Written from its callers (WeiboManager,
 * WeiboLoginActivity).
 */
package com.weibo.sdk.android;

public class Weibo {

	private static Weibo instance;

	public final String appKey;
	public final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey) || !instance.redirectUrl.equals(redirectUrl)) {
			instance = new Weibo(appKey, redirectUrl);
		}
		return instance;
	}
}
