/*
 * Builds a UserSuggestToFollowRequest from a page size, the last user id seen and a recommendation
 * type, and returns that request.
 */
package com.raldeza.bobo.api.user;

public class UserSuggestToFollowBuilder {
	private UserSuggestToFollowRequest request;

	/**
	 * The first argument is pageSize, unlike the other builders, which take paging values after
	 * their ids.
	 */
	public UserSuggestToFollowBuilder(int pageSize, long lastUserId, int recommendType) {
		request = new UserSuggestToFollowRequest();
		request.mLastUserId = lastUserId;
		request.mPageSize = pageSize;
		request.mRecommendType = recommendType;
	}

	public UserSuggestToFollowRequest getRequest() {
		return request;
	}
}
