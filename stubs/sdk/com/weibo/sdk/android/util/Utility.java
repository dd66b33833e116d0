/*
 * Stand-in for the Weibo SDK's URL helpers (the SDK can't be had): form-encodes parameters and
 * reads the parameters of a redirect URL, from both its query and its #fragment.
 */
package com.weibo.sdk.android.util;

import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Utility {

	public static String encodeUrl(WeiboParameters parameters) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parameters.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			sb.append(encode(parameters.getKey(i))).append('=').append(encode(parameters.getValue(i)));
		}
		return sb.toString();
	}

	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf('?');
		int hash = url.indexOf('#');
		if (start < 0 || (hash >= 0 && hash < start)) {
			start = hash;
		}
		if (start < 0) {
			return values;
		}
		for (String pair : url.substring(start + 1).split("[&#]")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			values.putString(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return values;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
