/*
 * Declares the signed user.follow request, which sends the target's id under the key followId.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

/**
 * 关注某用户
 * 
 */
@Signed
@Method(name = "user.follow")
public class UserFollowRequest extends ApiRequest<UserFollowResponse> {

	/**
	 * Primitive long, so it is 0 unless assigned.
	 */
	@Param(name = "followId")
	long mFollowId;
	
	UserFollowRequest() {
		super();
	}
	
}
