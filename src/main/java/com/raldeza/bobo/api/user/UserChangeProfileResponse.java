/*
 * Reply to user.changeProfile. It holds one int status from the result key, which callers compare
 * with the constants declared in this class.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 
 * 修改个人资料响应
 */
public class UserChangeProfileResponse extends ApiResponse {
    /**
     * RESULT_SUCCESS is 0. RESULT_FAILED (-1), NAME_DUP (-2) and RESULT_NAME_CONTAINS_BANDED_WORD
     * (-4) name the failure cases.
     */
    public static final int RESULT_NAME_CONTAINS_BANDED_WORD = -4;
    public static final int RESULT_SUCCESS = 0;

	public static final int RESULT_FAILED = -1;

	public static final int NAME_DUP = -2;
	
	public int result;
	

	@JsonConstructor
	public UserChangeProfileResponse(@ParamName(name = "result") int result) {
		super();
		this.result = result;
	}

	@Override
	public String toString() {
		return "UserChangeProfileResponse [result=" + result + "]";
	}
	
}
