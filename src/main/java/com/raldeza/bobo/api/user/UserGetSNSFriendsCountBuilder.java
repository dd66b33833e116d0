/*
 * Puts an snsType into a UserGetSNSFriendsCountRequest, stored in its mSNSType field, and returns
 * that request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserGetSNSFriendsCountBuilder {
	private UserGetSNSFriendsCountRequest request;

	public UserGetSNSFriendsCountBuilder(int snsType) {
		request = new UserGetSNSFriendsCountRequest();
		request.mSNSType = snsType;
	}

	public UserGetSNSFriendsCountRequest getRequest() {
		return request;
	}
}
