/*
 * Rebuilds Feed objects from a Parcel for Android's Parcelable machinery; both interface methods
 * delegate to public helpers that either construct a Feed or allocate an empty array.
 */
package com.raldeza.bobo.api;

import android.os.Parcel;

final class FeedCreator implements android.os.Parcelable.Creator {

    @Override
    public Feed createFromParcel(Parcel source) {
        return createFeed(source);
    }

    @Override
    public Feed[] newArray(int size) {
        return newFeedArray(size);
    }

    public Feed createFeed(Parcel source) {
        return new Feed(source);
    }
    
    public Feed[] newFeedArray (int size) {
        return new Feed[size];
    }
    
}
