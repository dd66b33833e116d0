/*
 * Reply to user.getSNSFriends4Guide. It holds a hasMore flag, a long lastUserId and an array of
 * User taken from mcpUserList.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.Arrays;

public class UserSNSFriends4GuideResponse extends ApiResponse {

    // 是否还有更多的
    public boolean hasMore;

    // 用户信息列表
    public User[] userList;

    /**
     * Read from the key lastUserId.
     */
    public long lastUserId;

    /**
     * The parameter order is hasMore, lastUserId, list, while the body assigns userList before
     * lastUserId. Order does not matter because the assignments are independent.
     */
    @JsonConstructor
    public UserSNSFriends4GuideResponse(
            @ParamName(name = "hasMore") boolean hasMore,
            @ParamName(name = "lastUserId") long lastUserId,
            @ParamName(name = "mcpUserList") User[] userList) {
        super();
        this.hasMore = hasMore;
        this.userList = userList;
        this.lastUserId = lastUserId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so toString never throws on a missing
        // list.
        return "UserSNSFriends4GuideResponse [hasMore=" + hasMore
                + ", userList=" + Arrays.toString(userList) + ", lastUserId="
                + lastUserId + "]";
    }

}
