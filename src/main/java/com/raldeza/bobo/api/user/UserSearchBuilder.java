/*
 * Builds a UserSearchRequest from a keyword, paging values and a search type, and returns that
 * request from getRequest.
 */
package com.raldeza.bobo.api.user;

public class UserSearchBuilder {
	private UserSearchRequest request;

	/**
	 * The keyword is stored as given, with no trimming or null check.
	 */
	public UserSearchBuilder(String keyword, int pageSize, int pageNo, int searchType) {
		request = new UserSearchRequest();
		request.mKeyword = keyword;
		request.mPageSize = pageSize;
		request.mPageNo = pageNo;
		request.mSearchType = searchType;
	}

	public UserSearchRequest getRequest() {
		return request;
	}
}
