/*
 * Reply to user.completeUserInfo. It holds one int from the result key, which callers compare with
 * the four codes below.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UserCompleteUserInfoResponse extends ApiResponse {
	/**
	 * Zero means success. The negative codes -1, -2 and -3 distinguish the failure kinds.
	 */
	public static final int RESULT_SUCCESS = 0;

	public static final int RESULT_FAILED = -1;

	public static final int RESULT_NAME_DUP = -2;
	
	public static final int RESULT_NAME_ILLERGAL = -3;

	public int result;

	@JsonConstructor
	public UserCompleteUserInfoResponse(@ParamName(name = "result") int result) {
		super();
		this.result = result;
	}

	@Override
	public String toString() {
		return "UserCompleteResponse [result=" + result + "]";
	}
}
