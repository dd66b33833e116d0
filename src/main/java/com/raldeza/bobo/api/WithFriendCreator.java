/*
 * Rebuilds WithFriend objects from a Parcel for the CREATOR field of WithFriend. Both interface
 * methods delegate to public helpers that call the Parcel constructor or allocate an array of
 * nulls.
 */
package com.raldeza.bobo.api;

import android.os.Parcel;

final class WithFriendCreator implements android.os.Parcelable.Creator {

    @Override
    public WithFriend createFromParcel(Parcel source) {
        return createWithFriend(source);
    }

    @Override
    public WithFriend[] newArray(int size) {
        return newWithFriendArray(size);
    }
    
    public WithFriend createWithFriend (Parcel source) {
        return new WithFriend(source);
    }
    
    public WithFriend[] newWithFriendArray (int size) {
        return new WithFriend[size];
    }
}
