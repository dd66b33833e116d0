/*
 * Holds one page of users parsed from JSON: the array under key mcpUserList, plus a hasMore flag
 * and a timestamp.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;

import java.util.Arrays;

public class FriendList {
    public boolean hasMore;
    public long timestamp;
    public User[] userList;

    @JsonConstructor
    public FriendList ( @ParamName(value="hasMore")
        boolean hasMoreValue, @ParamName(value="timestamp")
               long timestampvalue, @ParamName(value="mcpUserList")
                          User[] userListvalue) {
        super();
        this.hasMore = hasMoreValue;
        this.timestamp = timestampvalue;
        this.userList = userListvalue;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each user with its own toString, and prints null for a null
        // array.
        return "FeedList [hasMore=" + hasMore + ", timestamp=" + timestamp + ", feedList=" + Arrays.toString(userList) + "]";
    }
}
