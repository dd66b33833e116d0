/*
 * Holds a push poll reply: the unread count and the message items. The annotated constructor
 * builds it from the JSON keys unreadCount and msgs.
 */
package com.raldeza.bobo.push;

import java.util.Arrays;

import com.plugin.internet.core.annotations.JsonConstructor;
import com.plugin.internet.core.annotations.ParamName;

public class PushResponse {

	public int unReadCount;
	public PushResponseItem[] items;

	@JsonConstructor
	public PushResponse(@ParamName(value = "unreadCount") int unReadCount,
			@ParamName(value = "msgs") PushResponseItem[] items) {
		this.unReadCount = unReadCount;
		this.items = items;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" when items is null.
		return "PushResponse [unReadCount=" + unReadCount + ", items="
				+ Arrays.toString(items) + "]";
	}

}
