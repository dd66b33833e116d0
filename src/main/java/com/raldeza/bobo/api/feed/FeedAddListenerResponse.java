/*
 * Holds the answer to feed.listen: the constructor marked @JsonConstructor takes the value named
 * result, and callers compare it with the three codes below.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 给作品添加一个听众的返回应答.
 */
 public class FeedAddListenerResponse extends BaseResponse {	
	 /**
	  * Result codes are 0 for success, -1 for failure and 1 for a duplicate add.
	  */
	 public static final int ADD_SUCCESS = 0;
	 public static final int ADD_FAILED = -1;
	 public static final int ADD_DUPLICATE = 1;
	 public int result;
	 
	 @JsonConstructor
	 public FeedAddListenerResponse(@ParamName(value = "result")int result) {
		 this.result = result;
	 }

	@Override
	public String toString() {
		return "FeedAddListenerResponse [result=" + result + "]";
	}
	

}
