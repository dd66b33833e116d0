package calriren.views;

import android.view.View;

/**
 * Click listener of HeartButton's inner button. A like from an unliked, online, non-try button
 * marks the heart liked and plays the bubble first; the stored listener then gets the HeartButton
 * itself as the view.
 */
class LikeClickListener implements View.OnClickListener {

	final HeartButton owner;

	View.OnClickListener listener = null;

	LikeClickListener(HeartButton owner) {
		this.owner = owner;
	}

	public void setListener(View.OnClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (!owner.enabledFlag) {
			return;
		}
		if (!owner.liked && !owner.isPressedState() && owner.isOnline()) {
			owner.setIsLike(true);
			owner.likeIcon.startAnimation(owner.bubbleAnimation);
		}
		if (listener != null) {
			listener.onClick(owner);
		}
	}
}
