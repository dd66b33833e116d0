/*
 * Static helpers that decode image files into Bitmaps, mask bitmaps into rounded shapes and encode
 * bitmaps to PNG. Decoding runs in two passes. A bounds-only decode first reads the image size. A
 * sample size chosen from pixel count or file size is then applied to a stream decode, which can
 * optionally reuse a caller's bitmap, and any EXIF rotation is applied last. The decoders share
 * the static AppUtil.cachedBytes buffer as scratch space and read AppUtil.deviceInfo for density.
 * Decode failures are printed and turn into null returns.
 */
package com.plugin.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.utils.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtils{
	/**
	 * 用于计算采样率，大图压缩的方法
	 *
	 */
	private static int computeSampleSizeForPixels(File src, int outWidth, int outHeight) {
		// Compares width*height*4 against 1920*1080: up to that the sample size is 1, up to
		// 3840*2160 it is 2, and beyond that it is floor(log2(target / (1920*1080))) + 1. Example:
		// 1000x1000 gives 4,000,000, so 2; 4000x3000 gives 48,000,000, integer ratio 23, log2
		// about 4.52, so 5.
		long targetPixels = outWidth * outHeight * 4;
		int sampleSize = 1;
		if (targetPixels <= 1920 * 1080) {
			sampleSize = 1;
		} else if (targetPixels <= 3840 * 2160) {
			sampleSize = 2;
		} else {
			sampleSize = (int) (Math.log(targetPixels / (1920 * 1080)) / Math.log(2)) + 1;
		}

		return sampleSize;
	}

	/**
	 * The radius is half the width, so a square bitmap becomes a circle. All four corner flags are
	 * true, so none of the corner-squaring branches run.
	 */
	public static Bitmap roundCorners(final Bitmap bm) {
		Bitmap output = applyRoundCorners(bm, (float) (bm.getWidth() * 0.5), true, true, true, true);
		return output;
	}

	/**
	 * Paints an opaque rounded rectangle the size of the bitmap onto a transparent ARGB_8888
	 * canvas, then draws the source with SRC_IN so that only pixels under that mask survive. The
	 * mask colour's RGB never shows; only its alpha matters. A false corner flag paints a plain
	 * rectangle over that corner's area, which keeps the corner square.
	 */
	private static Bitmap applyRoundCorners(final Bitmap bm, float radius, boolean topLeft,
			boolean topRight, boolean bottomRight, boolean bottomLeft) {
		if (null == bm || bm.isRecycled()) {
			return null;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(0f, 0f, width, height);
		paint.setAntiAlias(true);

		// Clears the new bitmap to fully transparent, so everything outside the mask stays
		// transparent after SRC_IN.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		if (!topLeft) {
			canvas.drawRect(0, 0, radius, radius, paint);
		}
		if (!topRight) {
			canvas.drawRect(radius, 0, width, radius, paint);
		}
		if (!bottomLeft) {
			canvas.drawRect(0, radius, radius, height, paint);
		}
		if (!bottomRight) {
			canvas.drawRect(radius, radius, width, height, paint);
		}
		// The xfermode is set only after the mask is drawn; setting it earlier would apply SRC_IN
		// to the mask against the empty canvas and leave nothing to keep.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bm, rect, rect, paint);
		return output;
	}

	/**
	 * 图片圆角处理，会将圆角图片缩放至 outWidth x outHeight
	 *
	 * @param bm
	 * @param outWidth
	 * @param outHeight
	 * @return
	 */
	public static Bitmap roundCornersScaled(final Bitmap bm, int outWidth, int outHeight) {
		if (bm == null || outWidth <= 0 || outHeight <= 0) {
			// must pass in a valid logo image.
			return null;
		}
		// The radius is half the output width, so when outWidth equals outHeight the result is a
		// circle of that size. Exceptions from the masking are printed and yield null.
		float round = (float) (outWidth * 0.5);
		Bitmap bitmap = null;
		try {
			bitmap = applyRoundCornersScaled(bm, outWidth, outHeight, round, true, true, true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Uses the same masking as applyRoundCorners, but the output and the mask have the requested
	 * size. The source is drawn from its full bounds into the output bounds, so it is scaled in
	 * the same pass. Example: a 200x100 source with output 50x50 and radius 25 is squeezed into a
	 * 50x50 circle.
	 */
	private static Bitmap applyRoundCornersScaled(final Bitmap bm, int outWidth, int outHeight, float radius, boolean topLeft,
			boolean topRight, boolean bottomRight, boolean bottomLeft) {
		if (null == bm || bm.isRecycled() || outWidth <= 0 || outHeight <= 0) {
			// must pass in a valid logo image.
			return null;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(0f, 0f, outWidth, outHeight);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		if (!topLeft) {
			canvas.drawRect(0, 0, radius, radius, paint);
		}
		if (!topRight) {
			canvas.drawRect(radius, 0, width, radius, paint);
		}
		if (!bottomLeft) {
			canvas.drawRect(0, radius, radius, height, paint);
		}
		if (!bottomRight) {
			canvas.drawRect(radius, radius, width, height, paint);
		}
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		Rect newRect = new Rect(0, 0, outWidth, outHeight);
		canvas.drawBitmap(bm, rect, newRect, paint);
		return output;
	}

	/**
	 * Decodes with pixel-count sampling and the given rotation, without lending a bitmap for
	 * reuse.
	 */
	public static Bitmap decodeRotated(File file, int exif) {
		return decodeFileReusing(file, null, exif);
	}

	/**
	 * 按文件大小计算采样率解码图片，失败时以更大的采样率重试一次。
	 *
	 * @param file
	 * @param exif 旋转角度
	 * @param defaultBmMemorySize 文件大小阈值
	 * @param recurCount 1 表示已是重试
	 * @return
	 */
	private static Bitmap decodeFileSampled(File file, int exif, int defaultBmMemorySize, int recurCount) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		try {
			file.setLastModified(System.currentTimeMillis());
			BitmapFactory.Options tempOptions = new BitmapFactory.Options();
			tempOptions.inPurgeable = true;
			tempOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), tempOptions); // 用于获取图片的size

			final int origin_w = tempOptions.outWidth;
			final int origin_h = tempOptions.outHeight;

			final BitmapFactory.Options options = new BitmapFactory.Options();
			final long filesize = file.length();

			// Sampling by file size. With a threshold of 409,600 and a 3,000,000-byte file, the
			// file is over 4x the threshold, the integer ratio is 7 and log2 is about 2.81, so the
			// sample size is 3.
			if (filesize <= defaultBmMemorySize) {
				options.inSampleSize = 1;
			} else if (filesize <= 4 * defaultBmMemorySize) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = (int) (Math.log(filesize / defaultBmMemorySize) / Math.log(2)) + 1;
			}
			// Rotated images get a doubled sample size only when the threshold is below 400 KB, as
			// with decodeThumbnail sizes under 64.
			if (exif != 0 && (defaultBmMemorySize < 400 * 1024)) {
				options.inSampleSize *= 2;
			}

			// On the retry the sample size becomes 2^(floor(log2(n)) + 1), which is always larger
			// than n: 3 becomes 4 and 1 becomes 2, so the retry decodes a smaller bitmap.
			if (recurCount == 1) {
				options.inSampleSize = (int) Math.scalb(1.0F,
						(int) (Math.log(options.inSampleSize) / Math.log(2)) + 1);
			}

			// The shared scratch buffer is zeroed before being handed to BitmapFactory as
			// inTempStorage; when the buffer is null, the decoder allocates its own.
			if (AppUtil.cachedBytes != null) { // 每次清零临时缓冲区
				for (int i = 0; i < AppUtil.cachedBytes.length; i++) {
					AppUtil.cachedBytes[i] = (byte) 0.0;
				}
			}
			options.inTempStorage = AppUtil.cachedBytes;
			// Equal source and target density gives a scale factor of 1, so inScaled causes no
			// resizing and only inSampleSize shrinks the image.
			options.inDensity = AppUtil.deviceInfo.densityDpi;
			options.inTargetDensity = AppUtil.deviceInfo.densityDpi;
			options.inScaled = true;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.outHeight = origin_h;
			options.outWidth = origin_w;
			inputStream = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);

			// Rotation by the EXIF angle creates a second bitmap; the unrotated one is recycled
			// once the rotated copy exists.
			if (exif != 0 && bitmap != null) {
				final Matrix matrix = new Matrix();
				matrix.postRotate(exif);
				final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				if (rotatedBitmap != null) {
					bitmap.recycle();
					bitmap = rotatedBitmap;
				}
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
					if (recurCount == 1) {
						return null;
					}
				}
			}
		}
		// A failed first attempt retries once with recurCount 1 and a larger sample size; a failed
		// retry returns null.
		if (recurCount == 1) {
			return null;
		}
		return decodeFileSampled(file, exif, defaultBmMemorySize, 1);
	}

	/**
	 * 此方法使用复用内存模式，传入的bitmap宽高与图片一致时才会被复用。
	 *
	 * @param file
	 * @param cbm
	 * @param exif
	 * @return
	 */
	public static Bitmap decodeFileReusing(File file, Bitmap cbm, int exif) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		try {
			file.setLastModified(System.currentTimeMillis());
			BitmapFactory.Options tempOptions = new BitmapFactory.Options();
			tempOptions.inPurgeable = true;
			tempOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), tempOptions); // 用于获取图片的size

			final int origin_w = tempOptions.outWidth;
			final int origin_h = tempOptions.outHeight;

			final BitmapFactory.Options options = new BitmapFactory.Options();

			// The sample size here comes from the image's own pixel dimensions, not from the file
			// size.
			options.inSampleSize = computeSampleSizeForPixels(file, origin_w, origin_h);

			if (AppUtil.cachedBytes != null) { // 每次清零临时缓冲区
				for (int i = 0; i < AppUtil.cachedBytes.length; i++) {
					AppUtil.cachedBytes[i] = (byte) 0.0;
				}
			}
			options.inTempStorage = AppUtil.cachedBytes;

			options.inDensity = AppUtil.deviceInfo.densityDpi;
			options.inTargetDensity = AppUtil.deviceInfo.densityDpi;
			options.inScaled = true;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// The caller's bitmap is lent as inBitmap only when it is not recycled and its size
			// matches the original image dimensions; otherwise the decoder allocates a new bitmap.
			if (cbm != null && !cbm.isRecycled() && origin_w == cbm.getWidth() && origin_h == cbm.getHeight()) {
				options.inBitmap = cbm;
			}
			options.outHeight = origin_h;
			options.outWidth = origin_w;
			inputStream = new FileInputStream(file);
			System.currentTimeMillis();
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);

			if (exif != 0 && bitmap != null) {
				final Matrix matrix = new Matrix();
				matrix.postRotate(exif);
				final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				if (rotatedBitmap != null) {
					bitmap.recycle();
					bitmap = rotatedBitmap;
				}
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return null;
	}

	public static Bitmap decodeThumbnail(String sourcePath, int defaultDisplayChatImageSize) {
		if (TextUtils.isEmpty(sourcePath)) {
			return null;
		}
		int sampleDefaultSlot = defaultDisplayChatImageSize;
		// Sizes under 64 scale 400 KB by size*2/192. For example, 48 gives 48*2*409,600/64/3 =
		// 204,800 bytes, which is under 400 KB, so rotated images are sampled twice as hard. Sizes
		// of 64 and above use a flat 409,600, which gets no rotation doubling.
		if (defaultDisplayChatImageSize < 64) {
			sampleDefaultSlot = defaultDisplayChatImageSize * 2 * 400 * 1024 / 64 / 3;
		} else {
			sampleDefaultSlot = 400 * 1024;
		}
		return decodeFileSampled(new File(sourcePath), ExifUtils.getRotationDegrees(sourcePath), sampleDefaultSlot, 0);
	}

	/**
	 * Returns null for non-positive sizes, an empty path or a missing file. Otherwise the file is
	 * decoded at full size with no sampling and then stretched to exactly outWidth x outHeight,
	 * ignoring aspect ratio.
	 */
	public static Bitmap decodeScaledFile(String path, int outWidth, int outHeight) {
		if (outWidth <= 0 || outHeight <= 0 || TextUtils.isEmpty(path) || !(new File(path).exists())) return null;
		Bitmap bitmap = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm != null) {
			bitmap = Bitmap.createScaledBitmap(bm, outWidth, outHeight, false);
			// createScaledBitmap can return the source itself when the size already matches, so
			// the source is recycled only when the sizes differ.
			if (bm.getWidth() != bitmap.getWidth() || bm.getHeight() != bitmap.getHeight()) {
				bm.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * Uses a bounds-only decode, so no pixels are allocated. The file counts as an image only when
	 * both decoded dimensions are positive; an empty path or an exception gives false.
	 */
	public static boolean isBitmapFile(String file) {
		if (!TextUtils.isEmpty(file)) {
			try {
				LogUtil.printWarning("image", "ImageDownloader isBitmapData 0 ");
				BitmapFactory.Options opt = new BitmapFactory.Options();
				LogUtil.printWarning("image", "ImageDownloader isBitmapData 1 ");
				opt.inPurgeable = true;
				opt.inJustDecodeBounds = true;
				LogUtil.printWarning("image", "ImageDownloader isBitmapData 2 ");
				BitmapFactory.decodeFile(file, opt);
				LogUtil.printWarning("image", "ImageDownloader isBitmapData 3 ");
				if ((opt.outWidth > 0) && (opt.outHeight > 0)) {
					LogUtil.printWarning("image", "ImageDownloader isBitmapData opt.outWidth = " + opt.outWidth);
					return true;
				}
			} catch (Exception e) {
				LogUtil.printWarning("image", "ImageDownloader isBitmapData Exception " + e);
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Reads the EXIF rotation from the path first, then decodes with pixel-count sampling and that
	 * rotation.
	 */
	public static Bitmap decodeBitmapFile(final String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		} else {
			final Bitmap bm = decodeRotated(new File(path), ExifUtils.getRotationDegrees(path));
			return bm;
		}
	}

	/**
	 * Builds options for a later decode without reading the file. The sample size comes from the
	 * given mOutWidth and mOutHeight, the equal density pair leaves the size unscaled, and a null
	 * inTempStorage lets the decoder allocate its own buffer.
	 */
	public static BitmapFactory.Options createDecodeOptions(String path, int mOutWidth, int mOutHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = null;
		opts.inDensity = AppUtil.deviceInfo.densityDpi;
		opts.inTargetDensity = AppUtil.deviceInfo.densityDpi;
		opts.inScaled = true;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = computeSampleSizeForPixels(new File(path), mOutWidth, mOutHeight);
		return opts;
	}

	/**
	 * Null input gives null. When the device density is known and non-zero, it is set on the given
	 * bitmap itself, which is then encoded as PNG; the quality of 100 has no effect because PNG is
	 * lossless.
	 */
	public static byte[] toPngBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if ((AppUtil.deviceInfo != null) && AppUtil.deviceInfo.densityDpi != 0) {
			bitmap.setDensity(AppUtil.deviceInfo.densityDpi);
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}
}
