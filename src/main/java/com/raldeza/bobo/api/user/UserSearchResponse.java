/*
 * Reply to user.search. It holds a hasMore flag, a long timestamp and the matching users as an
 * array read from mcpUserList.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.Arrays;

public class UserSearchResponse extends ApiResponse {

	// 是否还有更多
	public boolean hasMore;

	// 查询的时间戳
	public long timestamp;

	// 用户信息列表
	public User[] userList;

	/**
	 * Same keys and parameter order as UserGetFollowersResponse: hasMore, timestamp, then the
	 * list.
	 */
	@JsonConstructor
	public UserSearchResponse(@ParamName(name = "hasMore") boolean hasMore,
			@ParamName(name = "timestamp") long timestamp,
			@ParamName(name = "mcpUserList") User[] userList) {
		super();
		this.hasMore = hasMore;
		this.timestamp = timestamp;
		this.userList = userList;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" when userList is null.
		return "UserSearchResponse [hasMore=" + hasMore + ", timestamp="
				+ timestamp + ", feedList=" + Arrays.toString(userList) + "]";
	}

}
