/*
 * Holds the answer to feed.publish. The @JsonConstructor stores the long named result in feedId,
 * so feedId holds whatever number result carried.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 发布Feed应答.
 */

 public class FeedPublishResponse extends BaseResponse {
	 public static final int PUBLISH_FAILED = -1;
	 /**
	  * Negative codes -1 and -4 are defined next to feedId, which stores the same result value.
	  */
	 public static final int RESULT_FORBIDDEN_WORD_ERROR = -4; 	
	 public long feedId;
		
	 /**
	  * A separate set of codes: 100 to 103, plus 200 for success.
	  */
	 public static final int FB_RESULT_UNKNOWN_ERR = 100;
	 public static final int FB_RESULT_TIMEOUT = 101;
	 public static final int FB_RESULT_INVALID_TOKEN = 102;
	 public static final int FB_RESULT_SHARE_TWITTER_OUT_THRESHOLD = 103;
	 public static final int FB_RESULT_SUCCESS = 200;


	 @JsonConstructor
	 public FeedPublishResponse(@ParamName(value = "result")long result) {
		 this.feedId = result;
	 }
 }
