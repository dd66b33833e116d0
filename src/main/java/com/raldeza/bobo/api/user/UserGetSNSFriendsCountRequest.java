/*
 * Declares the signed user.getSNSFriendsCount request, which sends one SNS type code. Its reply
 * carries separate renren and weibo counts.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

/**
 * 获得关于某个sns好友数量
 */
@Signed
@Method(name = "user.getSNSFriendsCount")
public class UserGetSNSFriendsCountRequest extends
        ApiRequest<UserGetSNSFriendsCountResponse> {

    /**
     * TYPE_ILLEGAL equals 0, the value mSNSType holds if it is never assigned.
     * TYPE_RENREN_AND_WEIBO (3) is the fourth declared code.
     */
    public static final int TYPE_ILLEGAL = 0;
    public static final int TYPE_RENREN = 1;
    public static final int TYPE_WEIBO = 2;
    public static final int TYPE_RENREN_AND_WEIBO = 3;

    /** SNS类型 */
    @Param(name = "snsType")
    int mSNSType;

    /**
     * Package-private, so only this package constructs it.
     */
    UserGetSNSFriendsCountRequest() {
    }
}
