/*
 * Builds a UserSNSFriends4GuideRequest from an snsType and paging values, and returns that single
 * request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserSNSFriends4GuideBuilder {
	private UserSNSFriends4GuideRequest request;

	/**
	 * The order is snsType, pageSize, then pageNo, and all three are ints.
	 */
	public UserSNSFriends4GuideBuilder(int snsType, int pageSize, int pageNo) {
		request = new UserSNSFriends4GuideRequest();
		request.mSnsType = snsType;
		request.mPageSize = pageSize;
		request.mPageNo = pageNo;
	}

	public UserSNSFriends4GuideRequest getRequest() {
		return request;
	}
}
