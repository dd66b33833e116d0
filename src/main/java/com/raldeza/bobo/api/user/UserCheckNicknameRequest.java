/*
 * Declares the signed user.checkNickname request, which sends one nickname string under the key
 * nickname and is answered by UserCheckNicknameResponse.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

/**
 * 检查用户nickname是否存在（已存在，不可用，不存在）
 * 
 */
@Signed
@Method(name = "user.checkNickname")
public class UserCheckNicknameRequest extends ApiRequest<UserCheckNicknameResponse> {

	@Param(name = "nickname")
	String mNickname;
	
	/**
	 * Package-private, so only this package constructs it.
	 */
	UserCheckNicknameRequest() {
		super();
	}
	
}
