/*
 * Reply to user.getFollowings. It holds a hasMore flag, the users as a List taken from
 * mcpUserList, and a long timestamp.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.List;

public class UserGetFollowingResponse extends ApiResponse {

	// 是否还有更多
	public boolean hasMore;

	// 时间戳
	public long timestamp;

	// 用户信息列表
	public List<User> userList;

	/**
	 * The parameter order here is hasMore, list, timestamp, unlike UserGetFollowersResponse, which
	 * puts timestamp second and uses an array.
	 */
	@JsonConstructor
	public UserGetFollowingResponse(@ParamName(name = "hasMore") boolean hasMore,
			@ParamName(name = "mcpUserList") List<User> userList,
			@ParamName(name = "timestamp") long timestamp) {
		super();
		this.hasMore = hasMore;
		this.userList = userList;
		this.timestamp = timestamp;
	}
	@Override
	public String toString() {
		// String concatenation calls the List's own toString, and prints "null" if userList is
		// null.
		return "UserGetFollowingResponse [hasMore=" + hasMore + ",userList="
				+ userList + ", timestamp=" + timestamp + "]";
	}
}
