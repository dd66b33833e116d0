/*
 * Plain data holder for a user as seen through a linked social network, filled by the JSON layer
 * through the annotated constructor. It pairs the app's own userId with the network's snsId and
 * screen name.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class SnsUser {
    public long userId;
    public String nickname;
    public long snsId;
    public String screenName;
    public int gender;
    public String photoUrl;
    public int followingStatus;

    @JsonConstructor
    public SnsUser(@ParamName(value = "userId") long userId, @ParamName(value = "nickname") String nickname, @ParamName(value = "snsId") long snsId, @ParamName(value = "screenName") String screenName,
                @ParamName(value = "gender") int gender, @ParamName(value = "photoUrl") String photoUrl, @ParamName(value = "followingStatus") int followingStatus) {
        this.userId = userId;
        this.nickname = nickname;
        this.snsId = snsId;
        this.screenName = screenName;
        this.gender = gender;
        this.photoUrl = photoUrl;
        this.followingStatus = followingStatus;
    }

    @Override
    public String toString() {
        return "User [userId=" + userId + ", nickname=" + nickname + ", snsId=" + snsId + ", screenName=" + screenName + ", gender=" + gender + ", photoUrl=" + photoUrl + ", followingStatus="
                + followingStatus + "]";
    }
}
