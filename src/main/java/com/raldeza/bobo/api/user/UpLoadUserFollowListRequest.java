/*
 * Declares the signed user.followList request, answered by UploadUserFollowListResponse, which
 * carries one user id under the key userId and a list of long ids under the key followingList.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

import java.util.List;

@Signed
@Method(name = "user.followList")
public class UpLoadUserFollowListRequest extends ApiRequest<UploadUserFollowListResponse> {
	
	@Param(name = "userId")
	Long userId;
	
	@Param(name = "followingList")
	List<Long> followIds;
	
	/**
	 * Package-private, so only code in this package can create the request and assign its fields
	 * directly.
	 */
	UpLoadUserFollowListRequest() {
		super();
	}

}
