/*
 * Reply to user.getFollowers. It holds a hasMore flag, a long timestamp and an array of User,
 * which toString prints element by element.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.Arrays;

public class UserGetFollowersResponse extends ApiResponse {

	// 是否还有更多
	public boolean hasMore;

	// 时间戳
	public long timestamp;

	// 用户信息列表
	public User[] userList;

	/**
	 * The user array arrives under the key mcpUserList, not userList. The parameters come in the
	 * order hasMore, timestamp, list.
	 */
	@JsonConstructor
	public UserGetFollowersResponse(@ParamName(name = "hasMore") boolean hasMore,
			@ParamName(name = "timestamp") long timestamp,
			@ParamName(name = "mcpUserList") User[] userList) {
		super();
		this.hasMore = hasMore;
		this.timestamp = timestamp;
		this.userList = userList;
	}

	@Override
	public String toString() {
		// Arrays.toString yields "null" when userList is null, so toString does not throw.
		return "UserGetFollowersResponse [hasMore=" + hasMore + ", timestamp="
				+ timestamp + ", feedList=" + Arrays.toString(userList) + "]";
	}

}
