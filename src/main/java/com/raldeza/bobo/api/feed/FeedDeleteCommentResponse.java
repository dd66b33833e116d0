/*
 * Holds the answer to feed.deleteComment as the int read from the value named result. It is
 * compared with RESULT_SUCCESS (0) or RESULT_FAILED (-1).
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 删除评论应答.
 */

 public class FeedDeleteCommentResponse extends BaseResponse {
	 public static final int RESULT_FAILED = -1;
	 public static final int RESULT_SUCCESS = 0;
	 public int result;


	 @JsonConstructor
	 public FeedDeleteCommentResponse(@ParamName(value = "result")int result) {
		 this.result = result;
	 }

	@Override
	public String toString() {
		// On success this prints FeedDeleteCommentResponse [result=0].
		return "FeedDeleteCommentResponse [result=" + result + "]";
	}
 }
