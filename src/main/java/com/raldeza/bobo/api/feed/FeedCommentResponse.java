/*
 * Holds the answer to feed.comment as one long, taken from the value named result.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * Feed评论应答.
 */

 public class FeedCommentResponse extends BaseResponse {
	 public static final int RESULT_FAILED = -1;
	 public static final int RESULT_SUCCESS = 0;
	 public static final int RESULT_FORBIDDEN_WORD_ERROR = -4; 	
	 public static final int RESULT_FEED_HAS_BEEN_DELETED = -5; 
	 /**
	  * Stored as a long while the codes are int constants; a comparison such as result ==
	  * RESULT_SUCCESS still works because Java widens the int to long.
	  */
	 public long result;

	 @JsonConstructor
	 public FeedCommentResponse(@ParamName(value = "result")long result) {
		 this.result = result;
	 }

	@Override
	public String toString() {
		return "FeedCommentResponse [result=" + result + "]";
	}
 }
