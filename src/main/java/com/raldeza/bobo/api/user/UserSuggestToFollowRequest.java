/*
 * Declares the signed user.suggestToFollow request. It sends the last user id seen, a page size
 * and a recommend type (SUGGEST_DEFAULT 1 or SUGGEST_SYSTEM 2).
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

/**
 * 建议某用户
 * 
 */
@Signed
@Method(name = "user.suggestToFollow")
public class UserSuggestToFollowRequest extends ApiRequest<UserSuggestToFollowResponse> {

	/** 普通推荐 */
	public static final int SUGGEST_DEFAULT = 1;
	
	/** 系统的推荐 */
	public static final int SUGGEST_SYSTEM = 2;
	
	/** 上次查询的id */
	@Param(name = "lastUserId")
	long mLastUserId;
	
	/** 列表大小 */
	@Param(name = "pageSize")
	int mPageSize;
	
	/** 推荐类型 */
	@Param(name = "recommendType")
	int mRecommendType; 
	
	/**
	 * Package-private. Unassigned fields stay 0, and 0 is neither recommend type declared above.
	 */
	UserSuggestToFollowRequest() {
		super();
	}
	
}
