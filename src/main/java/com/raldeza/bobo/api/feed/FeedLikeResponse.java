/*
 * Holds the answer to feed.like as the int read from the value named result; by the constants, 0
 * means success and -1 failure.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 标记为喜欢作品的应答.
 */
 public class FeedLikeResponse extends BaseResponse {	
	 public static final int RESULT_FAILED = -1;
	 public static final int RESULT_SUCCESS = 0;
	 public int result;
	 
	 @JsonConstructor
	 public FeedLikeResponse(@ParamName(value = "result")int result) {
		 this.result = result;
	 }

	@Override
	public String toString() {
		// On success this prints FeedLikeResponse [result=0].
		return "FeedLikeResponse [result=" + result + "]";
	}
}
