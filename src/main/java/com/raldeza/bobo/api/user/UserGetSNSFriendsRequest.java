/*
 * Declares the signed user.getSNSFriends request. It sends an SNS type (1 renren, 2 weibo), a
 * cursor, a page size and a page number, and DEFAULT_SUGGEST_SIZE (10) is available as a size.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiRequest;
import com.plugin.internet.core.annotations.Method;
import com.plugin.internet.core.annotations.Param;
import com.plugin.internet.core.annotations.Signed;

@Signed
@Method(name = "user.getSNSFriends")
public class UserGetSNSFriendsRequest extends
        ApiRequest<UserGetSNSFriendsResponse> {

    /** 默认的建议SNS好友列表大小 */
    public static final int DEFAULT_SUGGEST_SIZE = 10;

    /** SNS类型：人人 */
    public static final int SNS_TYPE_RENREN = 1;

    /** SNS类型：新浪微博 */
    public static final int SNS_TYPE_WEIBO = 2;

    /** SNS类型 */
    @Param(name = "snsType")
    int mSnsType;

    /**
     * Uses the same cursor key name and int type that UserGetSNSFriendsResponse reads.
     */
    @Param(name = "cursor")
    int mCursor;

    /** 列表大小 */
    @Param(name = "pageSize")
    int mPageSize;

    /** 页码 */
    @Param(name = "pageNo")
    int mPageNo;

    /**
     * Package-private, so these fields are set from within this package.
     */
    UserGetSNSFriendsRequest() {
        super();
    }
}
