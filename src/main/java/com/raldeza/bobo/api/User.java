/*
 * Response model for a user, built from JSON by the annotated constructor, which copies five keys
 * straight into public fields. The gender field is a plain int code.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class User extends ResponseBase{
    /**
     * The three GENDER constants give names to the codes held in gender: 1 male, 2 female, 0
     * unknown. The constructor does not enforce them.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_UNKNOWN = 0;
    
    public long userId;
    public String nickname;
    public int gender;
    public String photoUrl;
    /**
     * Read straight from the isFollowing key, with no default other than what the JSON layer
     * passes.
     */
    public boolean isFollowing;

    @JsonConstructor
    public User(@ParamName(value = "userId") long userId, @ParamName(value = "nickname") String nickname, @ParamName(value = "gender") int gender,
                @ParamName(value = "photoUrl") String photoUrl, @ParamName(value = "isFollowing") boolean isFollowing) {
        this.userId = userId;
        this.nickname = nickname;
        this.gender = gender;
        this.photoUrl = photoUrl;
        this.isFollowing = isFollowing;
    }

    @Override
    public String toString() {
        return "User [userId=" + userId + ", nickname=" + nickname + ", gender=" + gender + ", photoUrl=" + photoUrl +", isFollowing=" + isFollowing + "," + "status="+"]";
    }
}
