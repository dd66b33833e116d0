/*
 * Builds a UserGetFollowingsRequest for one page of a visited user's followings and returns that
 * request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserGetFollowingsBuilder {
	private UserGetFollowingsRequest request;

	/**
	 * The order is visitId, pageSize, then pageNo, the same as in UserGetFollowersBuilder.
	 */
	public UserGetFollowingsBuilder(int visitId, int pageSize, int pageNo) {
		request = new UserGetFollowingsRequest();
		request.mVisitId = visitId;
		request.mPageSize = pageSize;
		request.mPageNo = pageNo;
	}

	public UserGetFollowingsRequest getRequest() {
		return request;
	}
}
