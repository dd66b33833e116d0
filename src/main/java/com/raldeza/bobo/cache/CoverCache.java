/*
 * Cover image cache with two memory categories, large covers and thumbnails, each a separate
 * byte-bounded LRU, plus files under the cover directory.
 */
package com.raldeza.bobo.cache;

import android.support.v4.util.LruCache;

import com.raldeza.bobo.utils.AppUtil;

public class CoverCache extends BitmapCache {

    private static final String coverDir = CacheManager.rootDir + "cover";

    /**
     * No initializer: initCaches assigns these from the superclass constructor, and an initializer
     * would run afterwards and reset them.
     */
    protected LruCache<String, CacheEntry> largerCoverCache;
    protected LruCache<String, CacheEntry> thumbnailCoverCache;
    public static CoverCache INSTANCE = new CoverCache();

    private CoverCache() {
    }

    public static CoverCache getInstance() {
        return INSTANCE;
    }


    @Override
    protected void initCaches() {

        synchronized (lock) {

            //LargerCoverLruCache 大图缓存 CoverCache下的
            largerCoverCache = new LargerCoverLruCache(this, AppUtil.largerCoverSize);

            //ThumbnailCoverLruCache 小图缓存  CoverCache下的
            thumbnailCoverCache = new ThumbnailCoverLruCache(this, AppUtil.thumbnailCoverSize);


            // These keys are the category names callers pass to putBitmap and getBitmap.
            this.caches.put("thumbnail_cover_img", thumbnailCoverCache);

            this.caches.put("larger_cover_img", largerCoverCache);
        }
    }

    @Override
    public String getDirectory() {
        return coverDir;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

}
