/*
 * Declares the parameters of the signed user.completeUserInfo call: an SNS type code (FACEBOOK is
 * 1, TWITTER is 2) and a nickname. The call is answered by UserCompleteUserInfoResponse.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.completeUserInfo")
public class UserCompleteUserInfoRequest extends ApiRequest<UserCompleteUserInfoResponse> {
	/** SNS类型：FACEBOOK */
	public static final int FACEBOOK = 1;
	
	/** SNS类型：TWITTER */
	public static final int TWITTER = 2;
	
	/** SNS类型 */
	@Param(name = "snsType")
	int mSnsType;
	
	/** 昵称 */
	@Param(name = "nickname")
	String mNickname;
	
	/**
	 * Package-private, so only code in this package can create it or fill mSnsType and mNickname
	 * directly.
	 */
	UserCompleteUserInfoRequest() {
		super();
	}
}
