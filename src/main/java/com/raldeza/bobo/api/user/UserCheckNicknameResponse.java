/*
 * Reply to user.checkNickname. It carries one int from the result key, which callers match against
 * the four codes declared here.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UserCheckNicknameResponse extends ApiResponse {

	/**
	 * Only RESULT_NAME_NOEXIST is 0, and the other three codes are negative (-1, -2, -4). A test
	 * of result == RESULT_NAME_NOEXIST therefore separates the zero case from all the others.
	 */
	public static final int RESULT_NAME_CONTAINS_BANDED_WORD = -4;
	public static final int RESULT_NAME_EXIST = -1;
	public static final int RESULT_NAME_ILLERGAL = -2;
	public static final int RESULT_NAME_NOEXIST = 0;
	
	public int result;

	@JsonConstructor
	public UserCheckNicknameResponse(@ParamName(name = "result") int result) {
		super();
		this.result = result;
	}

	@Override
	public String toString() {
		return "UserCheckNicknameResponse [result=" + result + "]";
	}

}
