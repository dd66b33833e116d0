/*
 * An @-mentioned user (id, name, avatar URL and gender) that can be passed in a Parcel, with
 * equality and hash based only on userId. writeToParcel packs the fields into a Bundle under fixed
 * keys. The Parcel constructor, reached through CREATOR, reads those keys back. Gender is not
 * written, so an item rebuilt from a Parcel has gender 0.
 */
package com.raldeza.bobo.model.at_list;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AtItem implements Parcelable {

    public static final Parcelable.Creator<AtItem> CREATOR = new AtItemCreator();

    long userId = 0;
    String userName = "";
    String headUrl = null;
    int gender = 0;

    public AtItem(long user, String userName, String headUrl, int gender) {
        this.userId = user;
        this.userName = userName;
        this.headUrl = headUrl;
        this.gender = gender;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same userId are equal even if their names or URLs differ, which is
        // how the manager finds an existing entry for a user.
        return (this == o) ? true : (o != null && o instanceof AtItem && this.userId == ((AtItem) o).userId);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(userId).hashCode();
    }

    @Override
    public String toString() {
        // Produces the mention text, for example "@Ann"; a null name gives just "@".
        return "@" + ((userName == null) ? "" : userName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            Bundle data = new Bundle();
            data.putLong("user_id", userId);
            data.putString("user_name", userName);
            // head_url is written only when it is set; on reading, Bundle.getString returns null
            // for the absent key, so a null URL survives the round trip.
            if (headUrl != null)
                data.putString("head_url", headUrl);
            dest.writeBundle(data);
        }
    }

    /**
     * The keys read here must match writeToParcel; a missing user_id reads as 0.
     */
    AtItem(Parcel in) {
        if (in != null) {
            Bundle data = in.readBundle();
            userId = data.getLong("user_id");
            userName = data.getString("user_name");
            headUrl = data.getString("head_url");
        }
    }
}
