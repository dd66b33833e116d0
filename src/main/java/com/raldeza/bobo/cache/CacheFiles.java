/*
 * Static file helpers for the bitmap caches that read, write and delete files under given paths,
 * each giving up when external storage is not mounted.
 */
package com.raldeza.bobo.cache;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.plugin.common.utils.image.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheFiles {

	/**
	 * Returns null for empty arguments, unmounted storage or a missing file; otherwise returns
	 * what BitmapUtils.decodeRotated gives.
	 */
	public static Bitmap loadBitmap(String path, String file) {

		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(file)) {
			return null;
		}

		if (!isStorageMounted()) {
			return null;
		}

		Bitmap bitmap = null;
		file = joinPath(path, file);
		File bitmapFile = new File(file);

		if (bitmapFile.exists()) {
			bitmap = BitmapUtils.decodeRotated(bitmapFile, 0);
		}

		return bitmap;
	}

	/**
	 * Returns the full path written, or null on any empty input or failure.
	 */
	public static String saveBytes(String path, String file, byte[] bytes) {

		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(file)||bytes==null||bytes.length == 0) {
			return null;
		}

		if (!isStorageMounted()) {
			return null;
		}

		File directory = new File(path);
		// A plain file at the directory path is deleted so the directory can be created.
		if ( !directory.exists() || !directory.isDirectory() ) {

			directory.delete();
			directory.mkdirs();
		}

		file = joinPath(path, file);

		File targetFile = new File(file);

		// An existing file is removed first; if it cannot be removed, nothing is written.
		if (targetFile.exists()) {
			if (!targetFile.delete()) {
				return null;
			}
		}

		try {
			targetFile.createNewFile();
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(targetFile);
			out.write(bytes);
			out.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					// a file that could not be closed is not reported as saved
					return null;
				}
			}
		}

		return file;
	}

	static void deleteFile(String filePath) {

		if (!isStorageMounted()) {
			return;
		}

		File file = new File(filePath);

		if (file.exists()) {
			file.delete();
		}
	}

	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String sanitizeKey(String key) {
		return key.replace(":", "+").replace("/", "_").replace(".", "-");
	}

	/**
	 * Adds a separator only when missing: "dir" and "k" give "dir/k" where the separator is "/",
	 * and "dir/" gives the same.
	 */
	public static String joinPath(String path, String filePath) {

		if (!path.endsWith(File.separator)) {
			return path + (File.separator + filePath);
		}

		return path + filePath;
	}

}
