/*
 * Puts one follow target id into a UserFollowRequest and returns that request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserFollowBuilder {
	private UserFollowRequest request;

	public UserFollowBuilder(long followId) {
		request = new UserFollowRequest();
		request.mFollowId = followId;
	}

	public UserFollowRequest getRequest() {
		return request;
	}
}
