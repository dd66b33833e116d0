/*
 * Rebuilds UgcItem objects from a Parcel through UgcItem's Parcel constructor and allocates arrays
 * for Parcelable unmarshalling.
 */
package com.raldeza.bobo.ugcpublish;

import android.os.Parcel;
import android.os.Parcelable;

final class UgcItemCreator implements Parcelable.Creator<UgcItem> {

	@Override
	public UgcItem createFromParcel(Parcel source) {
		return new UgcItem(source);
	}

	@Override
	public UgcItem[] newArray(int size) {
		return new UgcItem[size];
	}

}
