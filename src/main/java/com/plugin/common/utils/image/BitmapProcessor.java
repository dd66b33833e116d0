/*
 * Callback that takes one Bitmap and returns a transformed Bitmap.
 */
package com.plugin.common.utils.image;

import android.graphics.Bitmap;

public interface BitmapProcessor {
	public Bitmap process(final Bitmap bitmap);
}
