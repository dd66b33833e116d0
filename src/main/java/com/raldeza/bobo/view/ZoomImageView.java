/*
 * Shows one bitmap inside displayRect and lets the user drag and pinch-zoom it. The first onDraw
 * after a bitmap is set fits and centers the image to the view, then saves that rectangle in rect
 * as the zoom baseline. Each gesture copies displayRect into startRect when it starts and works
 * out new positions from that copy. Lifting the last finger reports a tap or snaps the image
 * toward the edges. Lifting a second finger clamps the zoom to one to four times the baseline.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View{

	private Bitmap bitmap;
	private PointF startPoint;
	private PointF midPoint; 
	private float startDistance;
	private int vWidth, vHeight, bWidth, bHeight;
	private Handler exitHandler;
	private boolean needsFit;

	/**
	 * displayRect is where the bitmap is drawn. startRect is a copy taken at gesture start or
	 * before an adjustment. rect is the fitted baseline.
	 */
	private RectF displayRect, startRect,rect;
	private Paint paint;
	private int mode = NONE;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int MOVE = 2;
	private static final int ZOOM = 3;

	/**
	 * Pixels a finger must travel, or two fingers must be apart, before MOVE or ZOOM begins.
	 */
	private float TRANS_THRESHOLD = 10;

	public ZoomImageView( Context context) {
		super(context);
		startPoint = new PointF();
		midPoint = new PointF();
		startDistance = 0;
		needsFit = true;
		displayRect = new RectF();
		startRect = new RectF();
		rect = new RectF();
		paint = new Paint();
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void clampScale() {
		startRect.set(displayRect);
		// Ratios of the current size to the baseline. Below 1 on either axis, the baseline is
		// restored. Above 4, each axis is scaled back about midPoint to exactly 4. For example,
		// width 2000 over 400 gives 5, so the factor is 0.8 and the width becomes 1600.
		float pct1 = displayRect.width() / rect.width();
		float pct2 = displayRect.height() / rect.height();

		if (mode == ZOOM) {
			if (pct1 < 1 || pct2 < 1) {
				displayRect.set(rect);
			}

			else if (pct1 > 4 || pct2 > 4) {
				pct1 = 4f / pct1;
				pct2 = 4f / pct2;
				float left = startRect.left + (float) ((pct1 - 1.0) * (startRect.left - midPoint.x));
				float right = startRect.right + (float) ((pct1 - 1.0) * (startRect.right - midPoint.x));
				float top = startRect.top + (float) ((pct2 - 1.0) * (startRect.top - midPoint.y));
				float bottom = startRect.bottom + (float) ((pct2 - 1.0) * (startRect.bottom - midPoint.y));
				displayRect.set(left, top, right, bottom);
			}
		}
	}

	private void centerImage(boolean horizontal, boolean vertical) {

		float height = 0, width = 0;
		startRect.set(displayRect);

		if (vertical) {
			// Shift by half the total slack so both margins match; view height 800 with the image
			// at 0..400 moves it to 200..600.
			height = (0 - startRect.top + (vHeight - startRect.bottom)) / 2;
		}

		if (horizontal) {
			width = (0 - startRect.left + (vWidth - startRect.right)) / 2;
		}

		displayRect.set(startRect.left + width, startRect.top + height,
				width + startRect.right, height + startRect.bottom);
	}

	private boolean loadBitmap(Bitmap bm) {

		boolean success = false;

		this.bitmap = bm;
		if (bitmap != null && !bitmap.isRecycled()) {
			bWidth = bitmap.getWidth();
			bHeight = bitmap.getHeight();
			success = true;
		}

		return success;

	}

	private PointF midPointOf(MotionEvent event) {
		PointF point = new PointF();
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
		return point;
	}

	private void keepInBounds() {
		startRect.set(displayRect);

		float left = 0, top = 0;

		// A shift happens only when one side has a gap and the other overflows, and the smaller
		// shift that aligns an edge wins. For example, left -300, right 400 and view 480 give
		// shifts of 300 and 80, so the image moves 80.
		boolean needLeft = startRect.left < 0 && startRect.right < vWidth;
		boolean needRight = startRect.left > 0 && startRect.right > vWidth;
		if (needLeft || needRight) {
			if (Math.abs(0 - startRect.left) < Math.abs(vWidth - startRect.right))
				left = 0 - startRect.left;
			else
				left = vWidth - startRect.right;
		}

		boolean needUp = startRect.top < 0 && startRect.bottom < vHeight;
		boolean needDown = startRect.top > 0 && startRect.bottom > vHeight;
		if (needUp || needDown) {
			if (Math.abs(0 - startRect.top) < Math.abs(vHeight - startRect.bottom))
				top = 0 - startRect.top;
			else
				top = vHeight - startRect.bottom;
		}

		displayRect.set(startRect.left + left, startRect.top + top, left
				+ startRect.right, top + startRect.bottom);
	}

	private boolean isOutOfBounds() {
		if (displayRect.top < 0 || displayRect.left < 0
				|| displayRect.right > vWidth || displayRect.bottom > vHeight)
			return true;
		return false;
	}

	private void fitToView() {        
		displayRect.set(0, 0, bWidth, bHeight);
		startRect.set(displayRect);
		// Scale by the smaller view-to-bitmap ratio to keep the aspect ratio. A 1000x500 bitmap in
		// a 480x800 view scales by 0.48 to 480x240, and centering then puts its top at 280.
		float pct3 = vWidth / startRect.width();
		float pct4 = vHeight / startRect.height();
		if (pct3 < pct4)
			pct4 = pct3;
		displayRect.set(startRect.left * pct4, startRect.top * pct4, startRect.right
				* pct4, startRect.bottom * pct4);
		centerImage(true, true);        

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (needsFit) {
			vWidth = getWidth();
			vHeight = getHeight();
			fitToView();
			rect.set(displayRect);
			needsFit = false;
		}

		canvas.drawColor(Color.BLACK);

		if (bitmap != null && !bitmap.isRecycled()) {
			Rect src = new Rect(0, 0, bWidth, bHeight);
			canvas.drawBitmap(bitmap, src, displayRect, paint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startRect.set(displayRect);
			startPoint.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			if (distance(event) > TRANS_THRESHOLD) {
				startRect.set(displayRect);
				midPoint = midPointOf(event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MOVE || mode == DRAG) {

				float x = event.getX() - startPoint.x;
				float y = event.getY() - startPoint.y;

				// The image follows the finger only while some edge lies past the view, so an
				// image that fits inside the view is not moved.
				if (isOutOfBounds()) {
					displayRect.set(startRect.left + x, startRect.top + y,
							startRect.right + x, startRect.bottom + y);
				}

				float d = FloatMath.sqrt(x * x + y * y);
				// if start moving
				if (d > TRANS_THRESHOLD)
					mode = MOVE;
			} else if (mode == ZOOM) {            
				float currentDistance = distance(event);
				if (currentDistance > TRANS_THRESHOLD) {
					// Scale startRect about midPoint by the ratio of finger distances; with
					// distances 100 then 150 and midPoint x 200, a left edge at 0 moves to -100.
					float pct5 = currentDistance / startDistance;
					float left = startRect.left
							+ (float) ((pct5 - 1.0) * (startRect.left - midPoint.x));
					float right = startRect.right
							+ (float) ((pct5 - 1.0) * (startRect.right - midPoint.x));
					float top = startRect.top
							+ (float) ((pct5 - 1.0) * (startRect.top - midPoint.y));
					float bottom = startRect.bottom
							+ (float) ((pct5 - 1.0) * (startRect.bottom - midPoint.y));
					displayRect.set(left, top, right, bottom);
				}
			}
			break;
		case MotionEvent.ACTION_UP:            
			// DRAG here means the finger never passed the threshold, so the touch counts as a tap
			// and message 0 goes to the exit handler, which must be set by then.
			if (mode == DRAG) {
				exitHandler.sendEmptyMessage(0);
			} else
				keepInBounds();
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (mode == ZOOM) {
				clampScale();
			}
			mode = NONE;
			break;
		}

		invalidate();  
		return true;
	}

	public void setExitHandler(Handler h) {
		exitHandler = h;
	}

	public void setImageBitmap(Bitmap bm) {
		// Only a non-null, unrecycled bitmap resets the rectangles and triggers a refit on the
		// next draw.
		if (loadBitmap(bm)) {
			needsFit = true;
			displayRect = new RectF();
			startRect = new RectF();
			rect = new RectF();
			invalidate();
		}
	}
}
