/*
 * A follow toggle image that works in two modes. While idle it shows a follow or unfollow icon
 * with no background or padding. While a request is pending it shows a looping loading animation
 * on its XML background, with its XML padding. showLoading moves the button to LOADING, and
 * setFollow settles the result and returns to STOP. The two icons are static, so every instance
 * shares them once the first construction has loaded them.
 */
package calriren.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

	public class FollowButton extends ImageView {

		boolean follow = false;

		LoadState state = LoadState.STOP;

		Drawable normalBackground = null;

		int padding = 0;

		public static Drawable unfollowDrawable;
		public static Drawable followDrawable;

		public AnimationDrawable loadingAnimation;

		public FollowButton(Context context, AttributeSet attrs) {
			super(context, attrs);
			if (followDrawable == null) {
				followDrawable = context.getResources().getDrawable(R.drawable.profile_follow);
			}
			if (unfollowDrawable == null) {
				unfollowDrawable = context.getResources().getDrawable(R.drawable.profile_unfollow);
			}
			loadingAnimation = (AnimationDrawable) context.getResources().getDrawable(
					R.drawable.feed_item_downloading_anim_icon);
			setImageDrawable(unfollowDrawable);

			// The XML background and top padding are kept so showLoading can restore them, then
			// cleared for the idle look.
			normalBackground = getBackground();
			setBackgroundDrawable(null);

			padding = getPaddingTop();
			LogUtil.printWarning("follow", "getpadding = " + getPaddingTop());
			setPadding(0);
		}

		void setState(LoadState state) {
			this.state = state;
		}

		boolean isStopped() {
			return state == LoadState.STOP;
		}

		boolean isLoading() {
			return state == LoadState.LOADING;
		}

		void stopAnimation() {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
			}
		}

		void startAnimation() {
			if (!loadingAnimation.isRunning()) {
				loadingAnimation.start();
			}
		}

		public void showLoading() {
			// The appearance changes only on entering LOADING; repeated calls just make sure the
			// animation is running.
			if (!isLoading()) {
				setPadding(padding);
				setImageDrawable(loadingAnimation);
				setBackgroundDrawable(normalBackground);
				LogUtil.printWarning("padding", "padding = " + padding);
				setState(LoadState.LOADING);
			}
			startAnimation();
		}

		public void setFollow(boolean follow) {
			// Work is skipped only when the value is unchanged and the button is already idle. A
			// call during loading always ends the loading, even with the same value.
			if (this.follow != follow || !isStopped()) {
				this.follow = follow;
				setEnabled(true);
				stopAnimation();
				if (this.follow) {
					setPadding(0);
					setBackgroundDrawable(null);
					setImageDrawable(followDrawable);
				} else {
					setPadding(0);
					setBackgroundDrawable(null);
					setImageDrawable(unfollowDrawable);
				}
				setState(LoadState.STOP);
			}
		}

		@Override
		public void setOnClickListener(OnClickListener l) {
			// Every listener is wrapped in ClickDebounceListener before it is registered.
			super.setOnClickListener(new ClickDebounceListener(this, l));
		}

		public void setPadding(int padding) {
			setPadding(padding, padding, padding, padding);
		}

	}
