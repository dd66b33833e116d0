/*
 * Builds a UserLoginRequest from a token and a type, and returns that one request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserLoginBuilder {
	private UserLoginRequest request;

	public UserLoginBuilder(String token, int type) {
		request = new UserLoginRequest();
		request.token = token;
		request.type = type;
	}

	public UserLoginRequest getRequest() {
		return request;
	}
}
