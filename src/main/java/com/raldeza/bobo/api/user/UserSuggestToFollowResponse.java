/*
 * Reply to user.suggestToFollow. It holds a hasMore flag, a long lastUserId and the recommended
 * users read from mcpRecommendList. The lastUserId key matches the request parameter of the same
 * name.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.Arrays;

/**
 * 建议某用户
 * 
 */
public class UserSuggestToFollowResponse extends ApiResponse {

	/** 默认的列表大小 */
	public static final int DEFAULT_SIZE = 10;
	
	/** 是否还有更多 */
	public boolean hasMore;
	
	/** 上次查询的id */
	public long lastUserId;
	
	/** 用户列表 */
	public User[] userList;

	/**
	 * The list comes from mcpRecommendList, unlike the mcpUserList key used by the other user-list
	 * replies.
	 */
	@JsonConstructor
	public UserSuggestToFollowResponse(@ParamName(name = "hasMore") boolean hasMore,
									   @ParamName(name = "lastUserId") long lastUserId,
									   @ParamName(name = "mcpRecommendList") User[] userList) {
		super();
		this.hasMore = hasMore;
		this.lastUserId = lastUserId;
		this.userList = userList;
	}

	@Override
	public String toString() {
		// Arrays.toString renders a null userList as "null", so toString does not throw.
		return "UserSuggestToFollowResponse [hasMore=" + hasMore
				+ ", lastUserId=" + lastUserId + ", feedList="
				+ Arrays.toString(userList) + "]";
	}

}
