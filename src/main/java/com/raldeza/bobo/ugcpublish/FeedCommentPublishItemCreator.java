/*
 * Parcelable creator that rebuilds FeedCommentPublishItem through its package-private Parcel
 * constructor and allocates typed arrays of it.
 */
package com.raldeza.bobo.ugcpublish;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCommentPublishItemCreator implements Parcelable.Creator<FeedCommentPublishItem> {

	@Override
	public FeedCommentPublishItem createFromParcel(Parcel source) {
		return new FeedCommentPublishItem(source);
	}

	@Override
	public FeedCommentPublishItem[] newArray(int size) {
		return new FeedCommentPublishItem[size];
	}
}
