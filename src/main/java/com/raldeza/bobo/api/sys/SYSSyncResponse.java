/*
 * Carries the sys.sync outcome as one int result read from the "result" JSON key; 0 means success
 * and -1 failure.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 返回<b>同步设置</b>的数据结构。
 *
 */
public class SYSSyncResponse extends ResponseBase {
	
	/** 提交成功 */
	public static final int RESULT_SUCCESS = 0;
	/** 提交失败 */
	public static final int RESULT_FAILED = -1;
	
	/** 状态 */
	public int result;
	
	@JsonConstructor
	public SYSSyncResponse(@ParamName("result") int result) {
		this.result = result;
	}
	
	/**
	 * The printed label reads SYSSendSyncResponse, not this class's name.
	 */
	@Override
	public String toString() {
		return "SYSSendSyncResponse [result=" + result + "]";
	}

}
