package com.raldeza.bobo.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class StorageUtils {
	private static final String audioRecordDir = DirectoryPaths.getDirectory(DirType.AUDIO_RECORD);
	
	/**
	 * Estimates milliseconds at 32000 bytes per second, clamped to 1000..60000. A 64000-byte file
	 * gives 2000, and 8000 bytes gives 1000 through the clamp. An empty path or missing file gives
	 * 0.
	 */
	public static int getAudioDuration(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		File file = new File(path);
		if (!file.exists()) {
			return 0;
		}
		int duration = (int)(file.length() * 1000 / (16 * 2000));
		if (duration < 1000) {
			return 1000;
		}
		if (duration > 60000) {
			return 60000;
		}
		return duration;
	}
	
	/**
	 * Open FileOutputStream{@link java.io.FileOutputStream} for specified file.
	 * NOTE: Not forget to call {@link FileOutputStream#close}
	 */
	public static FileOutputStream openOutputStream(String category, String name, boolean append) {
		// Null when the directory cannot be made or the file cannot be opened. The caller closes
		// the stream.
		FileOutputStream fos = null;
		String filePath = createFilePath(category, name);
		if (filePath != null) {
			try {
				fos = new FileOutputStream(filePath, append);
			} catch (FileNotFoundException e) {
				// Ignore exception.
			}
		}
		return fos;
	}
	
	public static String getFilePath(String category, String name) {
		// Never creates directories; null when the directory is absent.
		return resolveFilePath(category, name, false);
	}
	
	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable() {
		// True only for MEDIA_MOUNTED; a read-only mount counts as not writable.
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
		    // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		return mExternalStorageAvailable && mExternalStorageWriteable;
	}
	
	/**
	 * Get the available bytes for external storage
	 */
	public static long getExternalAvailableBytes() {
		File file = Environment.getExternalStorageDirectory();
		long size = 0;
		if (file != null) {
			StatFs statFs = new StatFs(file.getPath());
			long blockSize = statFs.getBlockSize();
			// blockSize is a long, so the product is computed in long: 4096 × 1,000,000 =
			// 4,096,000,000 would overflow int.
			size = blockSize * statFs.getAvailableBlocks();
		}
		return size;
	}
	
	public static String createFilePath(String category, String name) {
		return resolveFilePath(category, name, true);
	}
	
	private static String resolveFilePath(String category, String name, boolean force) {
		// Null or empty category or name throws IllegalArgumentException.
		if (TextUtils.isEmpty(category) || TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Category and name should not be null.");
		}
		String filePath = null;
		File file = null;
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null) {
			// The category is appended to audioRecordDir as is, with no separator added.
			file = new File(audioRecordDir + category);
			boolean ready = file.exists();
			// Only createFilePath makes missing directories. A failed mkdirs, or no external
			// storage directory, yields null.
			if (!ready && force) {
				ready = file.mkdirs();
			}
			if (ready) {
				filePath = file.getAbsolutePath() + '/' + name;
			}
		}
		return filePath;
	}
}
