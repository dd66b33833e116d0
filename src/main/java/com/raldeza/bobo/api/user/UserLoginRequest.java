/*
 * Declares the user.login request. It is marked @Unsigned, unlike the signed requests beside it,
 * and sends an external token under extToken and a type under snsType (1 or 2).
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Unsigned;

/**
 * 用户登录
 * 
 */
@Unsigned
@Method(name = "user.login")
public class UserLoginRequest extends ApiRequest<UserLoginResponse> {
	public static final int LOGIN_TYPE_RR = 1; // 人人
	public static final int LOGIN_TYPE_WB = 2; // 新浪微博

	@Param(name = "extToken")
	String token;

	@Param(name = "snsType")
	int type;


}
