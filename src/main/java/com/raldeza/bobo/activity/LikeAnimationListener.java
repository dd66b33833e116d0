/*
 * Animation listener for the like action. When the bubble animation ends, it hides the bubble,
 * swaps the like icon for the liking animation drawable and starts it; start and repeat events are
 * ignored.
 */
package com.raldeza.bobo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.raldeza.bobo.R;

class LikeAnimationListener implements Animation.AnimationListener {

    final FeedDetailActivity activity;

    LikeAnimationListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        activity.likeBubbleImage.setVisibility(View.INVISIBLE);
        activity.likeImage.setImageResource(R.drawable.feed_item_liking_anim_icon);
        // The cast assumes the liking resource inflates to an AnimationDrawable; any other
        // drawable type would throw ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) activity.likeImage.getDrawable();
        if (null != animationDrawable) {
            animationDrawable.start();
        }
    }

}
