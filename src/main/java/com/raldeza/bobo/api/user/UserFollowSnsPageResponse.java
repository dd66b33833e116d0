/*
 * Reply to user.followSnspage. It holds one int from the result key, and toString renders it in
 * braces.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UserFollowSnsPageResponse extends ApiResponse {

	/**
	 * Callers compare result with these values: 0 for success and -1 for failure.
	 */
	public static final int RESULT_SUCCESS = 0;
    
    public static final int RESULT_FAILED = -1;
            
    public int result;
    
    @JsonConstructor
    public UserFollowSnsPageResponse(@ParamName(name = "result") int result) {
        super();
        this.result = result;
    }

    @Override
    public String toString() {
        return "UserFollowSnsPageResponse{" +
                "result=" + result +
                '}';
    }
}
