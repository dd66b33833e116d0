/*
 * Declares the user.unfollow API request; its only parameter, unfollowId, is read from
 * mUnfollowId, and the reply is typed as UserUnFollowResponse.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.ApiRequest;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodName;

@ApiRequest
@RestMethodName(value = "user.unfollow")
public class UserUnFollowRequest extends RequestBase<UserUnFollowResponse>
{
	@RequestParam(value = "unfollowId")
	long mUnfollowId;	//uid of the user to unfollow

	/**
	 * The constructor is package-private, so code outside this package gets the request through
	 * UserUnFollowBuilder.
	 */
	UserUnFollowRequest() {}
}
