/*
 * Declares the signed user.followSnspage request, which sends a user id and an SNS type code. It
 * is answered by UserFollowSnsPageResponse.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.followSnspage")
public class UserFollowSnsPageRequest extends ApiRequest<UserFollowSnsPageResponse> {
    /**
     * Values for snsType: 1 for SNS_TYPE_RENREN and 2 for SNT_TYPE_WEIBO. An unassigned snsType
     * stays 0.
     */
    public static final int SNS_TYPE_RENREN = 1;

    public static final int SNT_TYPE_WEIBO = 2;

    @Param(name = "userId")
    long userId;

    @Param(name = "snsType")
    int snsType;

    UserFollowSnsPageRequest() {
        super();
    }
}
