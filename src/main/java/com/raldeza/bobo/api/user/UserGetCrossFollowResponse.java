/*
 * Reply to user.getCrossFollow. It holds the array of User read from the key users.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.Arrays;

public class UserGetCrossFollowResponse extends ApiResponse {

	public User[] userlist;
	
	@JsonConstructor
	public UserGetCrossFollowResponse( @ParamName(name = "users") User[] userlist) {
		super();
		this.userlist = userlist;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null array instead of throwing.
		return "UserGetCrossFollowResponse [userlist=" + Arrays.toString(userlist) + "]";
	}
	
}
