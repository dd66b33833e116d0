/*
 * Carries the sys.sendFeedback outcome as one int result, set by the JSON constructor from the
 * "result" key.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 返回<b>反馈</b>的数据结构。
 *
 */
public class SYSSendFeedbackResponse extends ResponseBase {
	
	/** 提交成功 */
	public static final int RESULT_SUCCESS = 0;
	/** 提交失败 */
	public static final int RESULT_FAILED = -1;
	
	/** 状态 */
	public int result;
	
	@JsonConstructor
	public SYSSendFeedbackResponse(@ParamName("result") int result) {
		this.result = result;
	}
	
	/**
	 * Prints the class name and result.
	 */
	@Override
	public String toString() {
		return "SYSSendFeedbackResponse [result=" + result + "]";
	}

}
