package com.raldeza.bobo.utils;

import android.content.res.XmlResourceParser;

/**
 * The error tips of res/xml/error_tips.xml, looked up by table, server method and code. The
 * texts are the ones AppUtil.soundEffects holds, under the names the callers use.
 */
public class ErrorMessages {

	public static void load(XmlResourceParser parser) {
		AppUtil.soundEffects.load(parser);
	}

	public static String getMessage(String table, String key, int code) {
		return AppUtil.soundEffects.getProperty(table, key, code);
	}

	public static String getMessage(String table) {
		return AppUtil.soundEffects.getDefaultValue(table);
	}

	public static String get(String table, String key, int code) {
		return getMessage(table, key, code);
	}

	public static String get(String table) {
		return getMessage(table);
	}

	public static String getString(String table, String key, int code) {
		return getMessage(table, key, code);
	}

	public static String getString(String table) {
		return getMessage(table);
	}
}
