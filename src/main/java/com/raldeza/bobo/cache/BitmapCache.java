/*
 * Keeps decoded bitmaps in named in-memory LRU categories and mirrors them as PNG files in a
 * per-subclass directory. Subclasses register their LruCache instances in caches from initCaches
 * and supply getDirectory and isCacheEnabled. Every operation first turns a category and URL into
 * one key, which serves as both the LRU key and the file name. Memory access is guarded by the
 * static lock, and disk access by CacheManager.lock. getOrLoadBitmap reads memory first, then
 * disk, and copies disk hits back into memory.
 */
package com.raldeza.bobo.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

	/**
	 * Static, so one lock serializes LRU access across every BitmapCache subclass instance.
	 */
	protected static Object lock = new Object();
	/**
	 * Selects the key scheme in buildKey; false gives hash-based keys.
	 */
	boolean useShortKeys = false;
	protected String logTag = "imagecache";
	/**
	 * Category name to LRU cache; a category with no entry here is not held in memory, though its
	 * files still go to disk.
	 */
	protected Map<String, LruCache<String, CacheEntry>> caches = new HashMap<String, LruCache<String, CacheEntry>>();

	/**
	 * Creates the directory when getDirectory is non-null and missing, deleting a plain file of
	 * that name first; any exception is swallowed.
	 */
	public BitmapCache() {
		String path = getDirectory();

		if (path != null) {

			try {
				File file = new File(getDirectory());

				if (!file.exists() || !file.isDirectory()) {
					file.delete();
					file.mkdirs();
				}

			} catch (Exception ex) {
			}
		}

		// Called from this constructor, so subclass overrides run before the subclass's own field
		// initializers.
		this.initCaches();
	}

	public static String sanitizeUrl(String url) {
		return url.replace(":", "+").replace("/", "_").replace(".", "-");
	}

	public String buildKey(final String cache, final String url) {

		if (TextUtils.isEmpty(cache) || TextUtils.isEmpty(url)) {
			return null;
		}


		final String sanitizedUrl = sanitizeUrl(url);
		final String[] parts = sanitizedUrl.split("-");

		String ext = parts[parts.length - 1];

		String key = null;

		if (this.useShortKeys) {
			if (sanitizedUrl.length() > 20) {
				// Keeps only the last 20 sanitized characters, so URLs sharing that tail map to
				// one key.
				key = cache + sanitizedUrl.substring(sanitizedUrl.length() - 20);//后面的20位
			} else {
				key = cache + sanitizedUrl;
			}
		} else {
			// int plus String concatenates, so the hash appears in decimal, possibly with a
			// leading minus, followed by the extension.
			key = cache + (sanitizedUrl.hashCode() + ext);
		}

		return key;
	}

	protected void initCaches() {
	}

	public boolean putBitmap(String cache, String url, Bitmap bitmap) {
		String key = this.buildKey(cache, url);
		if (TextUtils.isEmpty(key) || bitmap == null || bitmap.isRecycled()) {
			return false;
		}

		boolean ret = false;
		if (this.isCacheEnabled()) {
			CacheEntry entry = new CacheEntry(this);
			// Byte size read by the LRU's sizeOf; a 100x100 ARGB_8888 bitmap gives 4 + 400 * 100 =
			// 40004.
			entry.size = 4 + bitmap.getRowBytes() * bitmap.getHeight();
			entry.bitmap = bitmap;

			synchronized (lock) {
				if (caches.get(cache) != null) {
					LogUtil.printInfoTag(logTag, "need cache");
					caches.get(cache).put(key, entry);
				}
				else {
					LogUtil.printInfoTag(logTag, "dont cache");
				}
			}
			LogUtil.printInfoTag(logTag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
			// True whenever caching is enabled, even when the category has no LruCache and nothing
			// was stored.
			ret = true;
		}
		return ret;
	}

	public Bitmap getBitmap(String cache, String url) {

		String key = this.buildKey(cache, url);

		if (TextUtils.isEmpty(key)) {
			return null;
		}

		if (!this.isCacheEnabled()) {
			return null;
		}

		LogUtil.printInfoTag(logTag, "");
		LogUtil.printInfoTag(logTag, "");
		LogUtil.printInfoTag(logTag, "");
		LogUtil.printInfoTag(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		synchronized (lock) {
			if (caches.get(cache) != null) {
				LogUtil.printInfoTag(logTag, "use cache:"+this.getClass().getName()+" category:"+cache+ " url:"+url);
				// A recycled bitmap counts as a miss, but its entry stays in the cache.
				if (caches.get(cache).get(key) != null && !caches.get(cache).get(key).bitmap.isRecycled()) {
					return caches.get(cache).get(key).bitmap;
				}
				LogUtil.printInfoTag(logTag, "cache not hit");
			} else {
				LogUtil.printInfoTag(logTag, "dont use cache");
			}
		}

		LogUtil.printInfoTag(logTag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		return null;
	}

	public String getDirectory() {
		return null;
	}

	/**
	 * Stores in memory when enabled, then writes to disk; the result reflects only the disk write,
	 * and an empty returned path deletes any partial file.
	 */
	public boolean saveBitmap(String cache, String url, Bitmap bitmap) {

		String key = this.buildKey(cache, url);

		if (TextUtils.isEmpty(key)) {
			return false;
		}

		if (bitmap == null) {
			return false;
		}

		if (bitmap.isRecycled()) {
			return false;
		}

		if (this.isCacheEnabled()) {
			this.putBitmap(cache, url, bitmap);
		}

		synchronized (CacheManager.lock) {

			try {
				String filePath = CacheFiles.saveBytes(getDirectory(), key, BitmapUtils.toPngBytes(bitmap));

				if (TextUtils.isEmpty(filePath)) {
					CacheFiles.deleteFile(CacheFiles.joinPath(getDirectory(), key));
					return false;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Checks memory first, then the file named by the key; a disk hit is put back into memory so
	 * the next call skips decoding.
	 */
	public Bitmap getOrLoadBitmap(String cache, String url) {

		String key = this.buildKey(cache, url);

		if (TextUtils.isEmpty(key)) {
			return null;
		}

		Bitmap bitmap = this.getBitmap(cache, url);

		synchronized (CacheManager.lock) {

			if (bitmap == null) {
				bitmap = CacheFiles.loadBitmap(getDirectory(), key);

				if (bitmap != null) {
					this.putBitmap(cache, url, bitmap);
				}
			}

		}

		return bitmap;
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	public void clearMemory() {
		synchronized (lock) {
			// Each evictAll triggers the LRU's entryRemoved, which drops the bitmap references.
			for (Map.Entry<String, LruCache<String, CacheEntry>> entry : caches.entrySet()) {

				if (entry != null) {
					entry.getValue().evictAll();
				}

			}
		}
	}

	/**
	 * An empty file counts as missing.
	 */
	public boolean hasCachedFile(String cache, String url) {

		boolean exists = false;

		String key = this.buildKey(cache, url);

		if (!TextUtils.isEmpty(key)) {
			File file = new File(CacheFiles.joinPath(getDirectory(), key));
			exists = file.exists() && file.isFile() && file.length() > 0;
		}

		return exists;
	}

}
