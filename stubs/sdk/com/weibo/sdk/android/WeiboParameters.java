/*
 * Stand-in for the Weibo SDK's ordered request parameters (the SDK can't be had), read by
 * util.Utility.encodeUrl.
 */
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {

	final List<String> keys = new ArrayList<String>();
	final List<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int index) {
		return keys.get(index);
	}

	public String getValue(int index) {
		return values.get(index);
	}
}
