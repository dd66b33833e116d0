/*
 * Builds a UserCompleteUserInfoRequest holding a nickname and an snsType, and returns that one
 * request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserCompleteUserInfoBuilder {
	private UserCompleteUserInfoRequest request;

	public UserCompleteUserInfoBuilder(String nickname, int snsType) {
		request = new UserCompleteUserInfoRequest();
		request.mNickname = nickname;
		request.mSnsType = snsType;
	}

	public UserCompleteUserInfoRequest getRequest() {
		return request;
	}
}
