/*
 * Stand-in for the image view with drag and pinch zoom that the crop screen uses (the original
 * library can't be had). Written from its callers: ImageCropActivity shows a bitmap, turns on crop
 * mode and reads the crop square back in bitmap pixels.
 */
package com.polites.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private final Matrix imageMatrix = new Matrix();
	private boolean isCrop = false;
	private float scale = 1f;
	private float minScale = 1f;
	private float transX = 0f;
	private float transY = 0f;
	private float lastX;
	private float lastY;
	private boolean fitted = false;
	private final ScaleGestureDetector scaleDetector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float next = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * 4));
				float f = next / scale;
				transX = detector.getFocusX() - (detector.getFocusX() - transX) * f;
				transY = detector.getFocusY() - (detector.getFocusY() - transY) * f;
				scale = next;
				applyMatrix();
				return true;
			}
		});
	}

	/** In crop mode the image always covers the crop square. */
	public void setIsCrop(boolean isCrop) {
		this.isCrop = isCrop;
		fitted = false;
		requestLayout();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitted = false;
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitted = false;
		}
		fit();
	}

	private RectF cropSquare() {
		float side = Math.min(getWidth(), getHeight());
		float l = (getWidth() - side) / 2f;
		float t = (getHeight() - side) / 2f;
		return new RectF(l, t, l + side, t + side);
	}

	private void fit() {
		if (fitted || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float iw = getDrawable().getIntrinsicWidth();
		float ih = getDrawable().getIntrinsicHeight();
		if (iw <= 0 || ih <= 0) {
			return;
		}
		if (isCrop) {
			RectF sq = cropSquare();
			minScale = Math.max(sq.width() / iw, sq.height() / ih);
		} else {
			minScale = Math.min(getWidth() / iw, getHeight() / ih);
		}
		scale = minScale;
		transX = (getWidth() - iw * scale) / 2f;
		transY = (getHeight() - ih * scale) / 2f;
		fitted = true;
		applyMatrix();
	}

	private void applyMatrix() {
		if (getDrawable() != null) {
			float iw = getDrawable().getIntrinsicWidth() * scale;
			float ih = getDrawable().getIntrinsicHeight() * scale;
			RectF bounds = isCrop ? cropSquare() : new RectF(0, 0, getWidth(), getHeight());
			// Keep the image over the bounds when it is larger, centred when it is smaller.
			if (iw >= bounds.width()) {
				transX = Math.min(bounds.left, Math.max(bounds.right - iw, transX));
			} else {
				transX = bounds.centerX() - iw / 2f;
			}
			if (ih >= bounds.height()) {
				transY = Math.min(bounds.top, Math.max(bounds.bottom - ih, transY));
			} else {
				transY = bounds.centerY() - ih / 2f;
			}
		}
		imageMatrix.reset();
		imageMatrix.postScale(scale, scale);
		imageMatrix.postTranslate(transX, transY);
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				transX += event.getX() - lastX;
				transY += event.getY() - lastY;
				applyMatrix();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}

	/** The crop square (or the whole view) mapped back into bitmap pixels. */
	private RectF rectInBitmap() {
		RectF r = isCrop ? cropSquare() : new RectF(0, 0, getWidth(), getHeight());
		Matrix inverse = new Matrix();
		imageMatrix.invert(inverse);
		inverse.mapRect(r);
		if (getDrawable() != null) {
			r.intersect(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		}
		return r;
	}

	public float getRectLeft() {
		return rectInBitmap().left;
	}

	public float getRectTop() {
		return rectInBitmap().top;
	}

	public float getRectRight() {
		return rectInBitmap().right;
	}

	public float getRectBottom() {
		return rectInBitmap().bottom;
	}
}
