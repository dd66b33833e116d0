/*
 * Declares the signed user.getFollowers request. It names the visited user, a page number and a
 * page size, and DEFAULT_SIZE (10) is available as a page size.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.getFollowers")
public class UserGetFollowersRequest extends ApiRequest<UserGetFollowersResponse> {

	/** 默认列表大小 */
	public static final int DEFAULT_SIZE = 10;
	
	/** 被访问者的ID */
	@Param(name = "visitedId")
	int mVisitId;
	
	/** 页码 */
	@Param(name = "pageNo")
	int mPageNo;
	
	/** 列表大小 */
	@Param(name = "pageSize")
	int mPageSize;
	
	/**
	 * Package-private, so these int fields are set from within this package.
	 */
	UserGetFollowersRequest() {
		super();
	}

}
