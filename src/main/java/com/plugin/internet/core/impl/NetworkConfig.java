package com.plugin.internet.core.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server address, kept as a setting. Every call is a POST to this URL.
 */
public class NetworkConfig {

	private static final String PREFS = "network_config";
	private static final String KEY_SERVER_URL = "server_url";
	private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

	private static NetworkConfig instance;

	private final SharedPreferences preferences;
	private String serverUrl;

	private NetworkConfig(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		serverUrl = preferences.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
		BeanRequestImplInternal.setServerUrl(serverUrl);
	}

	public static synchronized NetworkConfig getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkConfig(context);
		}
		return instance;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String url) {
		serverUrl = url;
		preferences.edit().putString(KEY_SERVER_URL, url).commit();
		BeanRequestImplInternal.setServerUrl(url);
	}
}
