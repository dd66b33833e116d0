/*
 * Rebuilds FeedPublishItem objects from a Parcel and creates arrays of them. The untyped
 * Parcelable.Creator methods forward to the typed createItem and newItemArray.
 */
package com.raldeza.bobo.ugcpublish;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedPublishItemCreator implements Parcelable.Creator {

	public FeedPublishItem createItem(Parcel source) {
		return new FeedPublishItem(source);
	}

	public FeedPublishItem[] newItemArray(int size) {
		return new FeedPublishItem[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}
}
