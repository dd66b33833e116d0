/*
 * Declares the signed user.getFollowingsByMD5 request, which sends one string under the key md5.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.getFollowingsByMD5")
public class UserGetFollowingsByMd5Request extends
		ApiRequest<UserGetFollowingsByMd5Response> {

	@Param(name = "md5")
	String mMd5;

	/**
	 * Package-private, so only this package creates it.
	 */
	UserGetFollowingsByMd5Request() {
		super();
	}

}
