/*
 * Holds the answer to feed.delete: the @JsonConstructor keeps the value named result, which the
 * constants read as 0 for success and -1 for failure.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 删除Feed应答.
 */

 public class FeedDeleteResponse extends BaseResponse {
	 public static final int RESULT_FAILED = -1;
	 public static final int RESULT_SUCCESS = 0;
	 public int result;	 

	 @JsonConstructor
	 public FeedDeleteResponse(@ParamName(value = "result")int result) {
		 this.result = result;
	 }

	@Override
	public String toString() {
		// On failure this prints FeedDeleteResponse [result=-1].
		return "FeedDeleteResponse [result=" + result + "]";
	}
 }
