/*
 * Reply to user.getFollowingsByMD5. It holds the followed users, a string from the check key and
 * an int status from result.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.Arrays;

public class UserGetFollowingsByMd5Response extends ApiResponse {

	/** 关注对象列表 */
	public User[] userList;
	
	/** MD5校验值 */  
	public String checkMD5; 
	
	/** 状态值 */
	public int result;

	
	/**
	 * Key mapping: mcpFollowings goes to userList, check goes to checkMD5 and result goes to
	 * result. The arguments are assigned in the same order they are declared.
	 */
	@JsonConstructor
	public UserGetFollowingsByMd5Response(@ParamName(name = "mcpFollowings") User[] userList,
			@ParamName(name = "check") String checkMD5,
			@ParamName(name = "result") int result) {
		super();
		this.userList = userList;
		this.checkMD5 = checkMD5;
		this.result = result;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" rather than throwing when userList is null.
		return "UserGetFollowingsByMd5Response [userlist="
				+ Arrays.toString(userList) + ", checkMD5=" + checkMD5
				+ ", result=" + result + "]";
	}

}
