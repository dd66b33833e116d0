/*
 * Declares the signed user.getSNSFriends4Guide request. It sends an SNS type (1 or 2), a page
 * number and a page size, and DEFAULT_SUGGEST_SIZE (10) is available as a size.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

/**
 * 获得sns好友推荐
 */
@Signed
@Method(name = "user.getSNSFriends4Guide")
public class UserSNSFriends4GuideRequest extends
        ApiRequest<UserSNSFriends4GuideResponse> {

    /** 默认的建议SNS好友列表大小 */
    public static final int DEFAULT_SUGGEST_SIZE = 10;

    /** SNS类型：人人 */
    public static final int SNS_TYPE_RENREN = 1;

    /** SNS类型：新浪微博 */
    public static final int SNS_TYPE_WEIBO = 2;

    /** SNS类型 */
    @Param(name = "snsType")
    int mSnsType;

    /** 页码 */
    @Param(name = "pageNo")
    int mPageNo;

    /** 列表大小 */
    @Param(name = "pageSize")
    int mPageSize;

    /**
     * Package-private, so only this package constructs it or sets mSnsType, mPageNo and mPageSize
     * directly.
     */
    UserSNSFriends4GuideRequest() {
        super();
    }
}
