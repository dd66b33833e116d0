/*
 * Declares the signed user.getCrossFollow request, which sends a followId plus pageNo and pageSize
 * as longs. It is answered by UserGetCrossFollowResponse with a user array.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.getCrossFollow")
public class UserGetCrossFollowRequest extends
		ApiRequest<UserGetCrossFollowResponse> {
    @Param(name = "followId")
    private long mFollowId;

    @Param(name = "pageNo")
    private long mPageNo;

    @Param(name = "pageSize")
    private long mPageSize;

    /**
     * Both the constructor and the fields are private, so outside code cannot create or fill the
     * request through ordinary calls.
     */
    private UserGetCrossFollowRequest() {
    }
}
