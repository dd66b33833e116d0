/*
 * Finds the system default HTTP proxy for the active network. It returns null for a null context,
 * for no active network, for Wi-Fi, or when no default proxy host is set. Otherwise the host and
 * port are wrapped in an HttpHost.
 */
package com.plugin.internet.core.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

final class ProxyHelper {

	/**
	 * 获取代理的服务器地址和端口
	 */
	public static HttpHost getProxyHost(final Context context) {

		if (context == null) {
			return null;
		}

		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		String proxyHost = null;
		int proxyPort = 0;
		if (ni != null) {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				// 这里只考虑一般wlan环境不使用代理，无代理获取宽带也不使用代理
			} else {
				proxyHost = Proxy.getDefaultHost();
				proxyPort = Proxy.getDefaultPort();
			}
		}
		if (proxyHost != null) {
			return new HttpHost(proxyHost, proxyPort);
		}
		return null;
	}
}
