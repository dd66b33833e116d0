package com.plugin.internet.core;

import android.content.Context;

import org.apache.http.HttpHost;

import com.plugin.internet.core.impl.HttpRequestManager;

public class NetworkHelper {

	/**
	 * The proxy of the active network, or null for a direct connection.
	 */
	public static HttpHost getProxy(Context context) {
		return HttpRequestManager.getProxy(context);
	}
}
