/*
 * Disk-only cache for original images: memory caching is disabled, so getOrLoadBitmap decodes from
 * the original directory on every call.
 */
package com.raldeza.bobo.cache;

public class OriginalCache extends BitmapCache {

	private OriginalCache(){

	}

	private static final String originalDir = CacheManager.rootDir + "original";

	public static OriginalCache INSTANCE = new OriginalCache();

	public static OriginalCache getInstance(){
		return INSTANCE;
	}

	@Override
	public String getDirectory() {
		return originalDir;
	}

	@Override
	protected boolean isCacheEnabled() {
		return false;
	}

}
