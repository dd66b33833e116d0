/*
 * Puts a uid into a UsetGetUserRequest, which sends it as visitedId, and returns that request.
 */
package com.raldeza.bobo.api.user;

public class UserGetUserBuilder {
	private UsetGetUserRequest request;

	public UserGetUserBuilder(long uid) {
		request = new UsetGetUserRequest();
		request.mUid = uid;
	}

	public UsetGetUserRequest getRequest() {
		return request;
	}
}
