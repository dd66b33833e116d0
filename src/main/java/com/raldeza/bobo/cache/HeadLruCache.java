/*
 * LRU for head bitmaps measured in bytes; removal, eviction or replacement drops the entry's
 * bitmap reference without recycling it.
 */
package com.raldeza.bobo.cache;

import android.support.v4.util.LruCache;

class HeadLruCache extends LruCache<String, CacheEntry> {

	final HeadCache owner;

	HeadLruCache(HeadCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, CacheEntry entry) {
		return entry == null ? 4 : entry.size;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, CacheEntry oldEntry, CacheEntry newEntry) {

		if (oldEntry != null) {

			if (oldEntry.bitmap != null) {
				oldEntry.bitmap = null;
			}
		}
	}
}
