/*
 * LRU value pairing a cached bitmap with its byte size and owning cache.
 */
package com.raldeza.bobo.cache;

import android.graphics.Bitmap;

public class CacheEntry {

	final BitmapCache owner;
	int size;
	Bitmap bitmap;

	public CacheEntry(BitmapCache owner) {
		this.owner = owner;
	}

}
