/*
 * Holds a request's outcome, filled in by code in the same package; only bitmap and path are
 * public.
 */
package com.plugin.common.utils.image;

import android.graphics.Bitmap;

public final class ImageResult {
	ImageFetchRequest request;
	String path;
	Bitmap bitmap;
	String key;

	ImageResult() {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getPath() {
		return path;
	}

}
