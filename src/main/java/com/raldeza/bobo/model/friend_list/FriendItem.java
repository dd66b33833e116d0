/*
 * A mutable record for one user shown in the friend lists, carrying identity, display data, a
 * follow status and a list-type tag. Equality and hashing use userId alone, so two items for the
 * same user match in lists and hashed collections whatever their other fields.
 */
package com.raldeza.bobo.model.friend_list;

public class FriendItem {

    /**
     * Starts true, so new items count as selected until cleared.
     */
    public boolean selected = true;

    public long userId;

    public String nickname;

    public long snsId;

    public String screenName;

    public int gender;

    public String photoUrl;

    /**
     * Set to 0 for users already followed and 1 otherwise by the tasks that build items.
     */
    public int followingStatus;

    /**
     * Set to 1 for SNS friends and 2 for suggested users by the guide fetch task; left 0 by both
     * constructors.
     */
    public int listType;

    public FriendItem() {
    }

    public FriendItem(long userId, String nickname, int gender, String photoUrl,
            int followingStatus) {
        this.userId = userId;
        this.nickname = nickname;
        this.gender = gender;
        this.photoUrl = photoUrl;
        this.followingStatus = followingStatus;
        // Items built from plain users get snsId 0 and an empty screen name instead of null.
        this.snsId = 0;
        this.screenName = "";
    }

    public FriendItem(long userId, String nickname, long snsId, String screenName, int gender,
            String photoUrl, int followingStatus) {

        this.userId = userId;
        this.nickname = nickname;
        this.snsId = snsId;
        this.screenName = screenName;
        this.gender = gender;
        this.photoUrl = photoUrl;
        this.followingStatus = followingStatus;
    }

    @Override
    public boolean equals(Object o) {

        if (o != null && (o instanceof FriendItem)) {
            FriendItem other = (FriendItem) o;
            // Only userId is compared; nickname, status and list type may differ.
            if (this.userId == other.userId) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the way Long.hashCode does, keeping it consistent with equals;
        // example: 0x100000002 gives 1 ^ 2 = 3.
        return (int) (this.userId ^ (this.userId >>> 32));
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // selected and listType are not included in the output.
        sb.append("[[FriendItem:")
                .append("userId=")
                .append(this.userId)
                .append(", nickname=")
                .append(this.nickname)
                .append(",snsId=")
                .append(this.snsId)
                .append(",screenName=")
                .append(this.screenName)
                .append(",gender=")
                .append(this.gender)
                .append(",photoUrl=")
                .append(this.photoUrl)
                .append(",followingStatus=")
                .append(this.followingStatus)
                .append("]]");

        return sb.toString();
    }
}
