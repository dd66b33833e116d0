/*
 * Builds a UserGetFollowersRequest for one page of a visited user's followers and returns that
 * request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserGetFollowersBuilder {
	private UserGetFollowersRequest request;

	/**
	 * Argument order is pageSize before pageNo, so new UserGetFollowersBuilder(7, 20, 1) asks for
	 * page 1 with 20 entries.
	 */
	public UserGetFollowersBuilder(int visitId, int pageSize, int pageNo) {
		request = new UserGetFollowersRequest();
		request.mVisitId = visitId;
		request.mPageNo = pageNo;
		request.mPageSize = pageSize;
	}

	public UserGetFollowersRequest getRequest() {
		return request;
	}
}
