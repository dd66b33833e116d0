/*
 * Central access to the cache singletons, chosen by CacheType, plus a memory clear and a file
 * copy; its lock also guards the disk work in BitmapCache.
 */
package com.raldeza.bobo.cache;

import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.FileDownloader;
import com.raldeza.bobo.config.AppConfig;

public class CacheManager {

	public final static String rootDir = AppConfig.appDir;

	public static Object lock = new Object();

	/**
	 * Throws IllegalArgumentException for any type other than the three handled.
	 */
	public static BitmapCache getCache(CacheType type){
		BitmapCache cache = null;

		switch (type) {
			case TYPE_HEAD:
				cache = HeadCache.getInstance();
				break;

			case TYPE_COVER:
				cache = CoverCache.getInstance();
				break;

			case TYPE_ORIGINAL:
				cache = OriginalCache.getInstance();
				break;
			default:
				throw new IllegalArgumentException("Cache type not supported");
		}

		return cache;
	}

	/**
	 * OriginalCache registers no memory categories, so only these two hold bitmaps to clear.
	 */
	public static void clearAll() {
		HeadCache.getInstance().clearMemory();
		CoverCache.getInstance().clearMemory();
	}


	/**
	 * False when either path is empty; otherwise returns the FileDownloader result, taken under
	 * lock.
	 */
	public static boolean copyFile(String destFile, String srcFile) {

		boolean result = false;

		if (!(TextUtils.isEmpty(destFile) || TextUtils.isEmpty(srcFile))) {

			synchronized (lock) {
				LogUtil.printInfoTag("qq", "src:"+destFile + " destFile:"+srcFile);

				result = FileDownloader.copyFile(destFile, srcFile);
			}

		}

		return result;
	}

}
