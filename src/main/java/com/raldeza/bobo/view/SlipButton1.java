/*
 * Two-state switch drawn from background and handle bitmaps, which handles its touches through its
 * own OnTouchListener. A down inside the background records downX, and moving farther than slop, a
 * tenth of the background width, starts a drag in which onDraw centres the handle under the
 * finger. On release, a tap toggles the state and a drag picks the half the finger lifted in. The
 * listener hears only actual changes of checked, and onDraw shows the on background once currentX
 * reaches half the width.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldeza.bobo.R;

/**
 * 自定义开关控件
 * 
 */
public final class SlipButton1 extends View implements View.OnTouchListener {
	private Bitmap bgOnBitmap, handleRightBitmap, handleLeftBitmap, bgOffBitmap;
	private Rect leftRect, rightRect;
	private boolean checked = false;// 是否选中
	private boolean dragging = false;// 监听监听拖动事件
	private boolean moved = false;
	private float currentX, downX;// 当前的X坐标、按下时的X坐标
	private OnChangedListener listener = null;// 选中状态监听的监听者
	private int screenWidth;
	private int slop;
	private int bgOnRes = R.drawable.setting_slipbutton_bg_on, bgOffRes = R.drawable.setting_slipbutton_bg_off,
			handleLeftRes = R.drawable.setting_slipbutton_handle_left, handleRightRes = R.drawable.setting_slipbutton_handle_right;
	private Context context;

	public SlipButton1(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SlipButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		bgOnBitmap = BitmapFactory.decodeResource(getResources(), bgOnRes);
		bgOffBitmap = BitmapFactory.decodeResource(getResources(), bgOffRes);
		handleLeftBitmap = BitmapFactory.decodeResource(getResources(),
				handleLeftRes);
		handleRightBitmap = BitmapFactory.decodeResource(getResources(),
				handleRightRes);
		// leftRect and rightRect hold the handle's off and on positions; with a 100 px background
		// and a 40 px handle, rightRect starts at 60.
		leftRect = new Rect(0, 0, handleLeftBitmap.getWidth(),
				handleLeftBitmap.getHeight());
		rightRect = new Rect(bgOffBitmap.getWidth()
				- handleRightBitmap.getWidth(), 0, bgOffBitmap.getWidth(),
				handleRightBitmap.getHeight());
		setOnTouchListener(this);
		slop = bgOffBitmap.getWidth() / 10;
		// The display width is read only by the default branch of onTouch.
		screenWidth = context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float left;
		// While dragging, the handle is centred on the finger. Example: with background 100,
		// handle 40 and currentX 90, left is 70, which the clamp below limits to 60.
		if (dragging) {
			if (currentX >= bgOnBitmap.getWidth()) {
				left = bgOnBitmap.getWidth() - handleLeftBitmap.getWidth() / 2;
			} else {
				left = currentX - handleLeftBitmap.getWidth() / 2;
			}
		} else {
			// At rest, currentX snaps to the handle's left edge, so the background test below
			// agrees with checked.
			if (checked) {
				left = rightRect.left;
				currentX = left;
			} else {
				left = leftRect.left;
				currentX = left;
			}
		}
		if (left < 0) {
			left = 0;
		} else {
			if (left > bgOnBitmap.getWidth() - handleRightBitmap.getWidth())
				left = bgOnBitmap.getWidth() - handleRightBitmap.getWidth();
		}
		if (currentX < (bgOnBitmap.getWidth() / 2)) {
			canvas.drawBitmap(bgOffBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(bgOnBitmap, matrix, paint);
		}

		if (!dragging && checked) {
			canvas.drawBitmap(handleRightBitmap, left, 0, paint);
		} else {
			canvas.drawBitmap(handleLeftBitmap, left, 0, paint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down outside the background bitmap returns false, leaving the gesture unconsumed.
			if (event.getX() > bgOnBitmap.getWidth()
					|| event.getY() > bgOnBitmap.getHeight()) {
				return false;
			}
			downX = event.getX();
			currentX = downX;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			if (Math.abs(currentX - downX) > slop) {
				moved = true;
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			boolean lastChecked = checked;
			// With no move beyond slop the release counts as a tap and flips the state; after a
			// drag, lifting at or right of the middle checks it.
			if (!moved) {
				checked = !checked;
			} else {
				if (event.getX() >= (bgOnBitmap.getWidth() / 2)) {
					checked = true;
				} else {
					checked = false;
				}
			}
			if (listener != null) {
				if (lastChecked != checked) {
					listener.OnChanged(v, checked);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture keeps the current state.
			dragging = false;
			break;
		default:
			// Any other action sets checked by comparing x with a point measured back from the
			// screen width, and notifies the listener if the state changed.
			dragging = false;
			lastChecked = checked;
			if (event.getX() < screenWidth - 30 - bgOnBitmap.getWidth() / 2) {
				checked = false;
			} else {
				checked = true;
			}
			if (listener != null) {
				if (lastChecked != checked) {
					listener.OnChanged(v, checked);
				}
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * 为SlipButton设置初始状态
	 */
	public void setStatus(boolean checked) {
		// Sets the state without notifying the listener or invalidating; currentX goes to one end
		// of the background to match.
		this.checked = checked;
		if (this.checked) {
			currentX = bgOnBitmap.getWidth();
		} else {
			currentX = 0;
		}
	}
}
