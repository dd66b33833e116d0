/*
 * Declares the user.getUser API request; the target id in mUid goes out under the name visitedId
 * and the reply is a UsetGetUserResponse.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.ApiRequest;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodName;

@ApiRequest
@RestMethodName(value = "user.getUser")
public class UsetGetUserRequest extends RequestBase<UsetGetUserResponse>
{
	@RequestParam(value = "visitedId")
	long mUid;	//subject's uid your want to get

	/**
	 * The constructor is package-private, so outside code builds the request through
	 * UserGetUserBuilder.
	 */
	UsetGetUserRequest() {}
}
