/*
 * Backs SelectedAtItem.CREATOR: the untyped Parcelable.Creator methods forward to typed helpers,
 * so createFromParcel rebuilds a SelectedAtItem from its Parcel constructor and newArray returns a
 * SelectedAtItem[] of the requested size.
 */
package com.raldeza.bobo.model.at_list;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectedAtItemCreator implements Parcelable.Creator {

    public SelectedAtItem newSelectedAtItem(Parcel in) {
        return new SelectedAtItem(in);
    }

    public SelectedAtItem[] newSelectedAtItemArray(int size) {
        return new SelectedAtItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newSelectedAtItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSelectedAtItemArray(size);
    }
}
