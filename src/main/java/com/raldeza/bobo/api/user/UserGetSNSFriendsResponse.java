/*
 * Reply to user.getSNSFriends. It holds a hasMore flag, an array of SnsUser taken from
 * mcpSNSFriendList, and an int cursor.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.SnsUser;

import java.util.Arrays;

public class UserGetSNSFriendsResponse extends ApiResponse {

    // 是否还有更多的
    public boolean hasMore;

    // 用户信息列表
    public SnsUser[] userList;

    // 分页游标
    public int cursor;

    /**
     * The arguments are assigned in the order they are declared: hasMore, the list under
     * mcpSNSFriendList, then cursor.
     */
    @JsonConstructor
    public UserGetSNSFriendsResponse(@ParamName(name = "hasMore") boolean hasMore,
            @ParamName(name = "mcpSNSFriendList") SnsUser[] userList, @ParamName(name = "cursor") int cursor) {
        super();
        this.hasMore = hasMore;
        this.userList = userList;
        this.cursor = cursor;
    }

    @Override
    public String toString() {
        // Prints hasMore and the SnsUser array, but not cursor. Arrays.toString renders a null
        // array as "null".
        return "UserGetSNSFriendsResponse [hasMore=" + hasMore + ", feedList="
        + Arrays.toString(userList) + "]";
    }

}
