package calriren.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.raldeza.bobo.R;

/**
 * Play button of a feed row: an icon (play, pause bars, loading frames or an upload arrow) then
 * the voice length. Its left baseWidth lies under the avatar, which FeedItemLayout places first.
 */
public class PlayButton extends TextView {

	static final int STOPPED = 0;
	static final int LOADING = 1;
	static final int PLAYING = 2;
	static final int UPLOADING = 3;

	int state = STOPPED;

	int baseWidth = 0;

	int time = 0;

	AnimationDrawable loadingAnimation;

	Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingAnimation = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.feed_item_downloading_anim_icon);
		loadingAnimation.setCallback(this);
		iconPaint.setColor(Color.WHITE);
		setGravity(Gravity.CENTER_VERTICAL);
		setSingleLine(true);
	}

	int getIconSize() {
		return Math.max(baseWidth >> 1, 1);
	}

	/**
	 * Half the avatar width: the part of the button hidden under the avatar. The icon and text
	 * start after it.
	 */
	public void setBaseWidth(int width) {
		if (baseWidth != width) {
			baseWidth = width;
			setPadding(baseWidth + getIconSize() + (getIconSize() >> 1), getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		}
	}

	/**
	 * Voice length in seconds, shown as 12".
	 */
	public void setTime(int time) {
		this.time = time;
		setText(time + "\"");
	}

	void setState(int state) {
		this.state = state;
		if (state == LOADING) {
			if (!loadingAnimation.isRunning()) {
				loadingAnimation.start();
			}
		} else if (loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		invalidate();
	}

	public void showLoading() {
		setState(LOADING);
	}

	public void showDownloading() {
		setState(LOADING);
	}

	public void showPlaying() {
		setState(PLAYING);
	}

	public void showStopped() {
		setState(STOPPED);
	}

	public void showUploading() {
		setState(UPLOADING);
	}

	public void start() {
		showPlaying();
	}

	public void stop() {
		showStopped();
	}

	@Override
	protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
		return who == loadingAnimation || super.verifyDrawable(who);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sized by its own content: the parent passes its whole row spec.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		super.onMeasure(unspecified, unspecified);
		setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), baseWidth));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = getIconSize();
		int left = baseWidth + (size >> 2);
		int top = (getHeight() - size) >> 1;
		switch (state) {
		case LOADING:
			loadingAnimation.setBounds(left, top, left + size, top + size);
			loadingAnimation.draw(canvas);
			break;
		case PLAYING:
			canvas.drawRect(left, top, left + size / 3f, top + size, iconPaint);
			canvas.drawRect(left + size * 2 / 3f, top, left + size, top + size, iconPaint);
			break;
		case UPLOADING: {
			Path p = new Path();
			p.moveTo(left + size / 2f, top);
			p.lineTo(left + size, top + size);
			p.lineTo(left, top + size);
			p.close();
			canvas.drawPath(p, iconPaint);
			break;
		}
		default: {
			Path p = new Path();
			p.moveTo(left, top);
			p.lineTo(left + size, top + size / 2f);
			p.lineTo(left, top + size);
			p.close();
			canvas.drawPath(p, iconPaint);
			break;
		}
		}
	}
}
