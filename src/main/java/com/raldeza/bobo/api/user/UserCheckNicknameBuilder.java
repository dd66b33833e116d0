/*
 * Wraps a nickname in a UserCheckNicknameRequest and returns that single request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserCheckNicknameBuilder {
	private UserCheckNicknameRequest request;

	public UserCheckNicknameBuilder(String nickname) {
		request = new UserCheckNicknameRequest();
		request.mNickname = nickname;
	}

	public UserCheckNicknameRequest getRequest() {
		return request;
	}
}
