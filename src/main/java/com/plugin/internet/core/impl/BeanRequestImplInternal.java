package com.plugin.internet.core.impl;

/**
 * Web addresses derived from the server address: FEED_BASE_URL for shared post pages,
 * BOBO_WEB_URL for the invite page.
 */
public class BeanRequestImplInternal {

	public static String FEED_BASE_URL;

	public static String BOBO_WEB_URL;

	static void setServerUrl(String url) {
		String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
		FEED_BASE_URL = base;
		BOBO_WEB_URL = base + "/";
	}
}
