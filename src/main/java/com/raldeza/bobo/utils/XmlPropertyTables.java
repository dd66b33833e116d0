/*
 * Parses the table and property elements of an xml resource into a map per table plus a default
 * per table; every method holds the object's lock, so a lookup can't run while a load is in
 * progress.
 */
package com.raldeza.bobo.utils;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Tables of texts read from an xml resource such as res/xml/error_tips.xml:
 * &lt;table name default&gt; holding &lt;property key code&gt;text&lt;/property&gt;. A lookup
 * that matches no property gives the table's default.
 */
public class XmlPropertyTables {

	/**
	 * Keys are the property key, '#' and its code; for example, key login with code 3 is stored as
	 * login#3.
	 */
	private final Map<String, Map<String, String>> tables = new HashMap<String, Map<String, String>>();

	private final Map<String, String> defaults = new HashMap<String, String>();

	public synchronized void load(XmlResourceParser parser) {
		tables.clear();
		defaults.clear();
		try {
			Map<String, String> table = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("table".equals(parser.getName())) {
					String name = parser.getAttributeValue(null, "name");
					table = new HashMap<String, String>();
					// A repeated table name replaces the earlier table and default.
					tables.put(name, table);
					defaults.put(name, parser.getAttributeValue(null, "default"));
				} else if ("property".equals(parser.getName()) && table != null) {
					// Properties before the first table are skipped; a missing code attribute
					// counts as 0.
					String key = parser.getAttributeValue(null, "key") + "#"
							+ parser.getAttributeIntValue(null, "code", 0);
					table.put(key, parser.nextText());
				}
			}
		} catch (Exception e) {
			// A parse error ends loading, leaving the tables read so far in place.
			e.printStackTrace();
		} finally {
			parser.close();
		}
	}

	public synchronized String getProperty(String table, String key, int code) {
		Map<String, String> properties = tables.get(table);
		String value = properties == null ? null : properties.get(key + "#" + code);
		// Falls back to the table's default, which is null for an unknown table or one without a
		// default attribute.
		return value != null ? value : getDefaultValue(table);
	}

	public synchronized String getDefaultValue(String table) {
		return defaults.get(table);
	}
}
