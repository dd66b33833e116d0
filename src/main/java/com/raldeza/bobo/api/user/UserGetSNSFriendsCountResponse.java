/*
 * Reply to user.getSNSFriendsCount. It holds two int counts read from the renren and weibo keys.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UserGetSNSFriendsCountResponse extends ApiResponse {

    public int renren;
    public int weibo;
    /**
     * This class declares no result field. A caller reads only these two counts, each taken from
     * its own key.
     */
    @JsonConstructor
    public UserGetSNSFriendsCountResponse(
            @ParamName(name = "renren") int renren,
            @ParamName(name = "weibo") int weibo) {
        super();
        this.renren = renren;
        this.weibo = weibo;
    }

    @Override
    public String toString() {
        return "UserGetSNSFriendsCountResponse [renren=" + renren + ", weibo="
        + weibo + "]";
    }
    
}
