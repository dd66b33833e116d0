/*
 * Parcelable creator for FateFeed: it rebuilds one through FateFeed's Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.raldeza.bobo.model.feed_list;

import android.os.Parcel;
import android.os.Parcelable;

final class FateFeedCreator implements Parcelable.Creator<FateFeed> {
    @Override
    public FateFeed createFromParcel(Parcel source) {
        return new FateFeed(source);
    }

    @Override
    public FateFeed[] newArray(int size) {
        return new FateFeed[size];
    }
}
