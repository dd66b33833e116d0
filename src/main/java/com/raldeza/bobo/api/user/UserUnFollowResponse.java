/*
 * Holds the reply to user.unfollow: the JSON "result" value is passed through the annotated
 * constructor into the public result field.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UserUnFollowResponse extends ResponseBase
{
	/**
	 * Only 0 and -1 are named here; callers compare result against these two.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED = -1;
	
	public int result;

	@JsonConstructor
	public UserUnFollowResponse(
		@ParamName(value = "result") int result
	) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		// Prints only the result code, for example "UserUnFollowResponse [result=0]".
		return "UserUnFollowResponse [result=" + result + "]";
	}
	
}
