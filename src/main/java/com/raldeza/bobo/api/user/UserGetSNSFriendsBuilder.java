/*
 * Builds a UserGetSNSFriendsRequest from an snsType, the paging values and a cursor, and returns
 * that request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserGetSNSFriendsBuilder {
	private UserGetSNSFriendsRequest request;

	/**
	 * All four values are ints and are passed in this order, so swapping pageSize and pageNo would
	 * still compile.
	 */
	public UserGetSNSFriendsBuilder(int snsType, int pageSize, int pageNo, int cursor) {
		request = new UserGetSNSFriendsRequest();
		request.mSnsType = snsType;
		request.mPageSize = pageSize;
		request.mPageNo = pageNo;
		request.mCursor = cursor;
	}

	public UserGetSNSFriendsRequest getRequest() {
		return request;
	}
}
