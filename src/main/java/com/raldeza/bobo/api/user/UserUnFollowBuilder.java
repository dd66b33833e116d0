/*
 * Puts the id of the user to unfollow into a UserUnFollowRequest and returns that request from
 * getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserUnFollowBuilder {
	private UserUnFollowRequest request;

	public UserUnFollowBuilder(long unfollowId ) {
		request = new UserUnFollowRequest();
		request.mUnfollowId = unfollowId;
	}

	public UserUnFollowRequest getRequest() {
		return request;
	}
}
