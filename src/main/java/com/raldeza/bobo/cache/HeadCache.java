/*
 * Avatar cache with one memory category for rounded heads, bounded by AppUtil.roundedHeadSize,
 * plus files under the head directory.
 */
package com.raldeza.bobo.cache;

import android.support.v4.util.LruCache;

import com.raldeza.bobo.utils.AppUtil;

public class HeadCache extends BitmapCache {

	private static final String headDir = CacheManager.rootDir + "head";

	/**
	 * Assigned by initCaches during the superclass constructor, so it must keep no initializer.
	 */
	protected LruCache<String, CacheEntry> roundedHeadCache;
	public static HeadCache INSTANCE = new HeadCache();

	private HeadCache() {
	}

	public static HeadCache getInstance() {
		return INSTANCE;
	}


	@Override
	protected void initCaches() {

		synchronized (lock) {
			//HeadLruCache  圆角头像 在HeadCache下面
			LruCache<String, CacheEntry> cache = new HeadLruCache(this, AppUtil.roundedHeadSize);
			this.roundedHeadCache = cache;

			this.caches.put("rounded_head_img", roundedHeadCache);
		}
	}

	@Override
	public String getDirectory() {
		return headDir;
	}

	@Override
	protected boolean isCacheEnabled() {
		return true;
	}

}
