/*
 * One @-mention placed in text: the user id, the mention's start and end positions, full and nick
 * names, avatar URL and gender, carried across a Parcel. writeToParcel packs every field into a
 * Bundle under fixed keys, writing empty strings in place of null strings. The Parcel constructor,
 * used through CREATOR, reads the same keys back, so a null name or URL returns as an empty
 * string.
 */
package com.raldeza.bobo.model.at_list;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SelectedAtItem implements Parcelable {

    public static final Parcelable.Creator<SelectedAtItem> CREATOR = new SelectedAtItemCreator();

    public long userId = 0;

    /**
     * Both positions stay -1 unless the constructor sets them; a Parcel missing these keys yields
     * 0 instead.
     */
    public int start = -1;
    public int end = -1;

    public String fullName = "";
    public String nickName = "";
    public String headUrl = "";
    public int gender = 0;

    public SelectedAtItem(long uId, int start, int end, String fullName, String nickName,
            String headUrl, int gender) {
        this.userId = uId;

        this.start = start;
        this.end = end;
        this.fullName = fullName;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.gender = gender;
    }

    /**
     * The keys read here must match the ones written in writeToParcel.
     */
    SelectedAtItem(Parcel in) {
        if (in != null) {
            Bundle data = in.readBundle();
            userId = data.getLong("user_id");
            start = data.getInt("start");
            end = data.getInt("end");
            fullName = data.getString("full_name");
            nickName = data.getString("nick_name");
            headUrl = data.getString("head_url");
            gender = data.getInt("gender");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field for debug output.
        return "SelectedAtItem [mUserId=" + userId + ", mStart=" + start + ", mEnd=" + end
                + ", mFullName=" + fullName + ", mNickName=" + nickName + ", mHeadUrl=" + headUrl
                + ", mGender=" + gender + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            Bundle data = new Bundle();
            data.putLong("user_id", userId);
            data.putInt("start", start);
            data.putInt("end", end);
            // Example: a null fullName is written as "" and read back as "", not null.
            data.putString("full_name", (fullName == null) ? "" : fullName);
            data.putString("nick_name", (nickName == null) ? "" : nickName);
            data.putString("head_url", (headUrl == null) ? "" : headUrl);
            data.putInt("gender", gender);
            dest.writeBundle(data);
        }
    }
}
