/*
 * A FriendItem whose equality and hash depend only on snsId, so hash-based collections treat two
 * entries with the same sns id as one friend whatever their user id or nickname.
 */
package com.raldeza.bobo.model.friend_list;

public class KeyedFriendInfo extends FriendItem {
    public KeyedFriendInfo(long userId, String nickname, long snsId,
            String photoUrl, int gender, String screenName, int followingStatus) {
        super(userId, nickname, snsId, photoUrl, gender, screenName,
                followingStatus);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof FriendItem) {
            FriendItem friend = (FriendItem) o;
            result = this.snsId == friend.snsId;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return String.valueOf(this.snsId).hashCode();
    }
}
