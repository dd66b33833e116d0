/*
 * Holds one pushed message, built from JSON by the annotated constructor. Each ParamName gives the
 * JSON key, so msg_id comes from id, from_id from fromId and fromPhotoUrl from fromPhoto.
 */
package com.raldeza.bobo.push;

import com.plugin.internet.core.annotations.JsonConstructor;
import com.plugin.internet.core.annotations.ParamName;

public class PushResponseItem {

	public long msg_id, from_id, time, srcId;
	public int type;
	public String content, fromPhotoUrl;

	/**
	 * Callers that build items directly must follow this argument order, which differs from the
	 * field declaration: srcId comes before time.
	 */
	@JsonConstructor
	public PushResponseItem(@ParamName(value = "id") long msg_id,
			@ParamName(value = "type") int type,
			@ParamName(value = "fromId") long from_id,
			@ParamName(value = "srcId") long srcId,
			@ParamName(value = "time") long time,
			@ParamName(value = "content") String content,
			@ParamName(value = "fromPhoto") String fromPhotoUrl) {
		this.msg_id = msg_id;
		this.type = type;
		this.from_id = from_id;
		this.time = time;
		this.content = content;
		this.srcId = srcId;
		this.fromPhotoUrl = fromPhotoUrl;
	}

	@Override
	public String toString() {
		return "PushResponse [msg_id=" + msg_id + ", type=" + type
				+ ", from_id=" + from_id + ", time=" + time + ", content="
				+ content + ", fromPhotoUrl=" + fromPhotoUrl + ", srcId="
				+ srcId + "]";
	}

}
