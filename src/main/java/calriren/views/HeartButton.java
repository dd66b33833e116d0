/*
 * A like button built as a group that holds a full-size icon image with a centered Button on top,
 * both created in the constructor. Liking switches the button's background to a frame animation
 * and its text to white. Unliking restores the static heart, the original text colors and the
 * icon. Clicks given to the group's public listener are routed through the LikeClickListener on
 * the inner Button. When the bubble animation ends, the liking frames start if the button is
 * liked.
 */
package calriren.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.NetworkUtils;

	public class HeartButton extends ViewGroup implements Animation.AnimationListener {

		/**
		 * Shared by every instance and loaded only on the first construction.
		 */
		static Drawable likeDrawable;

		ImageView likeIcon;

		Drawable normalIcon;

		Button likeButton;

		Animation bubbleAnimation = null;

		ColorStateList textColors = null;

		LikeClickListener clickListener = new LikeClickListener(this);

		boolean enabledFlag = true;

		boolean liked = false;

		AnimationDrawable likingAnimation;

		boolean pressed = false;

		public HeartButton(Context context, AttributeSet attrs) {
			super(context, attrs);
			likeButton = new Button(context, attrs);
			likeIcon = new ImageView(context);
			addView(likeIcon);
			addView(likeButton);
			likingAnimation = (AnimationDrawable) context.getResources().getDrawable(
					R.drawable.feed_item_liking_anim_icon);
			if (likeDrawable == null) {
				likeDrawable = context.getResources().getDrawable(R.drawable.feed_item_like_img_no_liked);
			}
			bubbleAnimation = AnimationUtils.loadAnimation(context, R.anim.bubble_animation);
			bubbleAnimation.setAnimationListener(this);
			likeButton.setBackgroundDrawable(likeDrawable);
			likeButton.setOnClickListener(clickListener);
			textColors = likeButton.getTextColors();
			// The group's XML background becomes the icon's image, and the group's own background
			// is then cleared so it is not drawn twice.
			normalIcon = getBackground();
			likeIcon.setImageDrawable(normalIcon);
			setBackgroundDrawable(null);
		}

		protected boolean isOnline() {
			Context context = getContext();
			return NetworkUtils.isConnected(context);
		}

		public boolean setPressedState(boolean pressed) {
			return this.pressed = pressed;
		}

		public boolean isPressedState() {
			return pressed;
		}

		/**
		 * Sizes the liking frames to the button's current size and starts them, but only if the
		 * button is liked by the time the bubble animation ends; otherwise nothing happens.
		 */
		public void onAnimationEnd(Animation arg0) {
			if (liked) {
				int w = likeButton.getWidth();
				int h = likeButton.getHeight();
				likingAnimation.setBounds(0, 0, w, h);
				likingAnimation.start();
				likeIcon.setImageDrawable(null);
			}
		}

		public void onAnimationRepeat(Animation arg0) {
		}

		public void onAnimationStart(Animation arg0) {
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			if (changed) {
				int left = getWidth() - likeButton.getMeasuredWidth() >> 1;
				int top = getHeight() - likeButton.getMeasuredHeight() >> 1;
				likeButton.layout(left, top, left + likeButton.getMeasuredWidth(), top + likeButton.getMeasuredHeight());
				likeIcon.layout(0, 0, getWidth(), getHeight());
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// If the size matches the last measurement, the children keep their earlier measure.
			if (width == getMeasuredWidth() && height == getMeasuredHeight()) {
				setMeasuredDimension(width, height);
			} else {
				// The Button is inset by the top padding on both axes, while the icon always fills
				// the whole group.
				likeButton.measure(width - getPaddingTop() | MeasureSpec.EXACTLY, height - getPaddingTop()
						| MeasureSpec.EXACTLY);
				likeIcon.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				setMeasuredDimension(width, height);
			}
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			enabledFlag = enabled;
			LogUtil.printWarning("click", "setEnable=" + enabled + ":" + this);
		}

		public void setIsLike(boolean isLike) {
			liked = isLike;
			// check order: set background->set textColor
			if (liked) {
				bubbleAnimation.cancel();
				// The callback is cleared before setBackgroundDrawable, which attaches the
				// drawable to the Button itself.
				likingAnimation.setCallback(null);
				likeButton.setBackgroundDrawable(likingAnimation);

				likeIcon.setImageDrawable(null);
				// The icon drawable is detached so it no longer invalidates the emptied image
				// view.
				normalIcon.setCallback(null);

				likeButton.setTextColor(Color.WHITE);
			} else {
				bubbleAnimation.cancel();
				likingAnimation.setCallback(null);
				// It is reattached here because the liked branch detached it.
				normalIcon.setCallback(likeIcon);

				likeButton.setBackgroundDrawable(likeDrawable);
				likeButton.setTextColor(textColors);

				likeIcon.setImageDrawable(normalIcon);
			}
		}

		/**
		 * The listener is not set on the group; it is handed to LikeClickListener, which the inner
		 * Button already uses.
		 */
		@Override
		public void setOnClickListener(OnClickListener l) {
			clickListener.setListener(l);
		}

		public void setText(String text) {
			likeButton.setText(text);
		}

	}
