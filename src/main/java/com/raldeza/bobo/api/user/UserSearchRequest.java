/*
 * Declares the signed user.search request. It sends a search type (SEARCH_FRIEND 0 or
 * SEARCH_GLOBAL 1), a page size, a page number and a keyword, and DEFAULT_SEARCH_SIZE (10) is
 * available as a size.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.search")
public class UserSearchRequest extends ApiRequest<UserSearchResponse> {

	/** 好友搜索 */
	public static final int SEARCH_FRIEND = 0;
	
	/** 全局搜索 */
	public static final int SEARCH_GLOBAL = 1;

	/** 默认的搜索大小 */
	public static final int DEFAULT_SEARCH_SIZE = 10;
	
	/** 搜索类型 */
	@Param(name = "searchType")
	int mSearchType;
	
	/** 搜索列表大小 */
	@Param(name = "pageSize")
	int mPageSize;
	
	/** 搜索页数 */
	@Param(name = "pageNo")
	int mPageNo;
	
	/** 关键词 */
	@Param(name = "keyword")
	String mKeyword;
	
	/**
	 * Package-private. An unassigned mSearchType stays 0, which equals SEARCH_FRIEND.
	 */
	UserSearchRequest() {
		super();
	};
	
}
