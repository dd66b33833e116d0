/*
 * Builds a UserFollowSnsPageRequest from a user id and an snsType, and returns that single request
 * from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserFollowSnsPageBuilder {
	private UserFollowSnsPageRequest request;

	public UserFollowSnsPageBuilder(long userId, int snsType) {
		request = new UserFollowSnsPageRequest();
		request.userId = userId;
		request.snsType = snsType;
	}

	public UserFollowSnsPageRequest getRequest() {
		return request;
	}
}
