/*
 * Holds a followings response parsed from JSON: users under key mcpFollowings, a check string
 * under key check, and an integer result.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;

import java.util.Arrays;

public class Following {
    public User[] userlist;
    /**
     * Filled from the check key; nothing in this class verifies it.
     */
    public String checkMD5;
    public int result;

    @JsonConstructor
    public Following(@ParamName(value="mcpFollowings")
    User[] userlistvalue, @ParamName(value="check")
    String md5, @ParamName(value="result")
    int resultvalue) {
        super();
        this.userlist = userlistvalue;
        this.checkMD5 = md5;
        this.result = resultvalue;
    }

    @Override
    public String toString() {
        return "Following [userlist=" + Arrays.toString(userlist) + ", checkMD5=" + checkMD5
                + ", result=" + result + "]";
    }
}
