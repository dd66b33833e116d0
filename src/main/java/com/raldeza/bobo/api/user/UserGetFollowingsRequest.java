/*
 * Declares the signed user.getFollowings request, which sends visitedId, pageNo and pageSize as
 * ints. Its reply type is UserGetFollowingResponse, which holds a List of users.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.getFollowings")
public class UserGetFollowingsRequest extends
		ApiRequest<UserGetFollowingResponse> {

	// 被访问者的id
	@Param(name = "visitedId")
	int mVisitId;

    // 页码
    @Param(name = "pageNo")
    int mPageNo;

	// 列表大小
	@Param(name = "pageSize")
	int mPageSize;

	/**
	 * Package-private, so only this package can construct it.
	 */
	UserGetFollowingsRequest() {
		super();
	}

}
