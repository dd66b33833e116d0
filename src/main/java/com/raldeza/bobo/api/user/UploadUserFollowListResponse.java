/*
 * Holds the reply to user.followList, which is a single int read from the result key and shown by
 * toString.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UploadUserFollowListResponse extends ApiResponse{
	public int result;
	@JsonConstructor
	public UploadUserFollowListResponse(@ParamName(name = "result") int result) {
		super();
		this.result = result;
	}

	@Override
	public String toString() {
		return "UploadUserFollowListResponse [result=" + result + "]";
	}
}
