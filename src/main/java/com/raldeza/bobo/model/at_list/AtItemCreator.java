/*
 * Backs AtItem.CREATOR: the untyped Parcelable.Creator methods forward to typed helpers, so
 * createFromParcel builds an AtItem from its Parcel constructor and newArray returns an AtItem[]
 * of the requested size.
 */
package com.raldeza.bobo.model.at_list;

import android.os.Parcel;
import android.os.Parcelable;

final class AtItemCreator implements Parcelable.Creator {

    public AtItem newAtItem(Parcel in) {
        return new AtItem(in);
    }

    public AtItem[] newAtItemArray(int size) {
        return new AtItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newAtItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAtItemArray(size);
    }
}
