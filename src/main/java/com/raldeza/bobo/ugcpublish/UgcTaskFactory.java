/*
 * Picks the request proxy by the item's runtime class, FeedPublishItem or FeedCommentPublishItem,
 * and returns null for any other UgcItem.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.Context;

public class UgcTaskFactory {
	
	public static UgcRequestProxy createTask(Context context, UgcItem item) {
		if (item instanceof FeedPublishItem) {
			return new FeedRequestProxy(context);
		} else if (item instanceof FeedCommentPublishItem) {
			return new FeedCommentRequestProxy(context);
		}
		
		return null;
	}
}
