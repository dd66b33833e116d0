/*
 * Draws the look chosen through setState. In the loading state, the animation frames are stretched
 * to the view's bounds; otherwise a gray filled arrow is drawn, scaled to the view's width and
 * height. The animation has this view as its callback, and verifyDrawable accepts it, so its frame
 * changes redraw the view.
 */
package calriren.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.raldeza.bobo.R;

/**
 * Arrow of the refresh header and spinner of the footer: an arrow down (normal), an arrow up
 * (ready to release) or the loading frames.
 */
public class RefreshIndicator extends View {

	static final int NORMAL = 0;
	static final int READY = 1;
	static final int LOADING = 2;

	int state = NORMAL;

	AnimationDrawable loadingAnimation;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RefreshIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingAnimation = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.feed_item_downloading_anim_icon);
		loadingAnimation.setCallback(this);
		paint.setColor(Color.GRAY);
	}

	/**
	 * Entering any other state stops the animation, even if it was not running.
	 */
	void setState(int state) {
		this.state = state;
		if (state == LOADING) {
			loadingAnimation.start();
		} else {
			loadingAnimation.stop();
		}
		invalidate();
	}

	public void showNormal() {
		setState(NORMAL);
	}

	public void showReady() {
		setState(READY);
	}

	public void showLoading() {
		setState(LOADING);
	}

	public void startLoading() {
		setState(LOADING);
	}

	@Override
	protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
		return who == loadingAnimation || super.verifyDrawable(who);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (state == LOADING) {
			loadingAnimation.setBounds(0, 0, w, h);
			loadingAnimation.draw(canvas);
			return;
		}
		Path p = new Path();
		// Example with a 40 by 40 view: the READY arrow has its tip at (20, 0), wings out to (0,
		// 20) and (40, 20), and a shaft from x 15 to 25 down to the bottom. The other arrow is the
		// same shape flipped vertically.
		if (state == READY) {
			p.moveTo(w / 2f, 0);
			p.lineTo(w, h / 2f);
			p.lineTo(w * 5 / 8f, h / 2f);
			p.lineTo(w * 5 / 8f, h);
			p.lineTo(w * 3 / 8f, h);
			p.lineTo(w * 3 / 8f, h / 2f);
			p.lineTo(0, h / 2f);
		} else {
			p.moveTo(w / 2f, h);
			p.lineTo(w, h / 2f);
			p.lineTo(w * 5 / 8f, h / 2f);
			p.lineTo(w * 5 / 8f, 0);
			p.lineTo(w * 3 / 8f, 0);
			p.lineTo(w * 3 / 8f, h / 2f);
			p.lineTo(0, h / 2f);
		}
		p.close();
		canvas.drawPath(p, paint);
	}
}
