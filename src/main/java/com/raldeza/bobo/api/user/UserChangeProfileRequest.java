/*
 * Declares the parameters of the signed user.changeProfile call: a photo id, full name, nickname,
 * gender code, description and email. The call is answered by UserChangeProfileResponse.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;
import com.plugin.internet.core.annotations.StringParam;

/**
 * 
 * 修改个人资料请求
 */
@Signed
@Method(name = "user.changeProfile")
public class UserChangeProfileRequest extends ApiRequest<UserChangeProfileResponse> {

	@Param(name = "photoId")
	long mPhotoId;

	@StringParam(name = "fullName")
	String mFullName;

	@Param(name = "nickname")
	String mNickname;

	/**
	 * mGender and mPhotoId are primitives, so each is 0 unless assigned.
	 */
	@Param(name = "gender")
	int mGender;

	@StringParam(name = "description")
	String mDescription;

	@StringParam(name = "email")
	String mEmail;
	
	/**
	 * Package-private, with no setters, so fields are set from within this package.
	 */
	UserChangeProfileRequest() {
		super();
	}
	
}
