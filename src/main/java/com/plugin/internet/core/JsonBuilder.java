package com.plugin.internet.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON array of objects: put(..) fills the current object, end() closes it.
 */
public class JsonBuilder {

	private final JSONArray array = new JSONArray();
	private JSONObject current = new JSONObject();

	public JsonBuilder put(String key, Object value) {
		try {
			current.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	public JsonBuilder end() {
		array.put(current);
		current = new JSONObject();
		return this;
	}

	public JsonBuilder build() {
		return this;
	}

	public String toJson() {
		return array.toString();
	}
}
