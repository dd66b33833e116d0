package com.plugin.common.utils.image;

import android.graphics.Bitmap;

/**
 * Rounds the corners of a downloaded head image before it is cached.
 */
public class ImageRequestCallback implements BitmapProcessor {
	@Override
	public Bitmap process(final Bitmap bitmap) {
		return BitmapUtils.roundCorners(bitmap);
	}
}
