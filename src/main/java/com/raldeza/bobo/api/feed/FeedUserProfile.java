/*
 * Holds a user's id, nickname and photo URL, each read from the JSON field of the same name.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.JsonField;

public class FeedUserProfile {

    @JsonConstructor
    public FeedUserProfile(@JsonField("userId") long userId, @JsonField("nickname") String nickname,
            @JsonField("photoUrl") String photoUrl) {
        this.userId = userId;
        this.nickname = nickname;
        this.photoUrl = photoUrl;
    }

    public long userId;

    public String nickname;

    public String photoUrl;

    @Override
    public String toString() {
        // Joins the three values with colons and ends with CRLF. For example, userId 7, nickname
        // "a" and a null photoUrl give "7:a:null" followed by a line break.
        return userId + ":" + nickname + ":" + photoUrl + "\r\n";
    }
}
