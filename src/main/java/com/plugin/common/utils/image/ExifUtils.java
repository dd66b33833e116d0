package com.plugin.common.utils.image;

import android.media.ExifInterface;

/**
 * Rotation of a JPEG from its EXIF orientation tag; 0 when the file has none or can't be read.
 */
public class ExifUtils {
	public static int getRotationDegrees(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
