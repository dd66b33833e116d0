/*
 * Holds the answer to feed.report as the int read from the value named result.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 举报feed返回定义.
 */
public class FeedReportResponse extends BaseResponse {

	@JsonConstructor
	public FeedReportResponse(@ParamName(value = "result")int status) {
		// Assigns result even though the field is declared further down; Java allows this for
		// instance fields inside a constructor.
		result = status;
	}
	
	public static final int RESULT_FAILED = -1;
	public static final int RESULT_SUCCESS = 0;
	/**
	 * RESULT_REPEAT, 1, stands apart from failure (-1) and success (0).
	 */
	public static final int RESULT_REPEAT = 1;
	
	public int result;

	@Override
	public String toString() {
		return "FeedReportResponse [result=" + result + "]";
	}
}
