/*
 * Reply to user.follow. It holds one int from the result key, compared with the three codes
 * declared here.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

/**
 * 关注某用户
 * 
 */
public class UserFollowResponse extends ApiResponse {
	
	public static final int RESULT_FAILED = -1;
	public static final int RESULT_SUCCESS = 0;
    /**
     * RESULT_THRESHOLD is positive (1), so a test of result == RESULT_SUCCESS and a test of result
     * >= 0 give different answers for it.
     */
    public static final int RESULT_THRESHOLD = 1;

	public int result;

	@JsonConstructor
	public UserFollowResponse(@ParamName(name = "result") int result) {
		super();
		this.result = result;
	}

	@Override
	public String toString() {
		return "UserFollowResponse [result=" + result + "]";
	}
	
}
