/*
 * Wraps an md5 string in a UserGetFollowingsByMd5Request and returns that single request from
 * getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserGetFollowingsByMd5Builder {
	private UserGetFollowingsByMd5Request request;

	public UserGetFollowingsByMd5Builder(String md5 ) {
		request = new UserGetFollowingsByMd5Request();
		request.mMd5 = md5;
	}

	public UserGetFollowingsByMd5Request getRequest() {
		return request;
	}
}
