/*
 * Parcelable record holding a user id, two int bounds start and end, and a name. It can be built
 * from JSON through the annotated constructor, or passed through a Parcel by writeToParcel and the
 * Parcel constructor.
 */
package com.raldeza.bobo.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class WithFriend implements Parcelable {

    public long userId;

    public int start;

    public int end;

    public String name;

    /**
     * The KEY_ constants double as the JSON key names in the annotated constructor, so changing
     * one changes which key is parsed.
     */
    public static final String KEY_USER_ID = "userId";

    public static final String KEY_START = "start";

    public static final String KEY_END = "end";

    public static final String KEY_NAME = "name";

    @JsonConstructor
    public WithFriend(@ParamName(value = KEY_USER_ID) long userId, @ParamName(value = KEY_START) int start, @ParamName(value = KEY_END) int end, @ParamName(value = KEY_NAME) String name) {
        this.userId = userId;
        this.start = start;
        this.end = end;
        this.name = name;
    }

    public WithFriend() {
        super();
    }
    
    /**
     * Reads long, int, int, string. Any change here must be mirrored in writeToParcel, or every
     * later field is misread.
     */
    public WithFriend(Parcel source){
        this.userId = source.readLong();
        this.start = source.readInt();
        this.end = source.readInt();
        this.name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WithFriend [userId=" + userId + ", start=" + start + ", end=" + end + ", name=" + name + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //the same order as constructor
        dest.writeLong(userId);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(name);
    }
    
    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and named as is.
     */
    public static final Parcelable.Creator<WithFriend> CREATOR = new WithFriendCreator ();
}
