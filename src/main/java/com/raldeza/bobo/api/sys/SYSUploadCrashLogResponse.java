/*
 * Carries the crash-log upload outcome as one int result from the "result" JSON key; 0 marks
 * success and -1 failure.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 返回<b>上传crash日志</b>的数据结构。
 *
 */
public class SYSUploadCrashLogResponse extends ResponseBase {
	
	/** 提交成功 */
	public static final int RESULT_SUCCESS = 0;
	/** 提交失败 */
	public static final int RESULT_FAILED = -1;
	
	/** 状态 */
	public int result;
	
	@JsonConstructor
	public SYSUploadCrashLogResponse(@ParamName("result") int result) {
		this.result = result;
	}
	
	/**
	 * Used for logging.
	 */
	@Override
	public String toString() {
		return "SYSUploadCrashLogResponse [result=" + result + "]";
	}

}
