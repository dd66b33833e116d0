/*
 * Main-thread handler that applies like and play events to the feed detail screen. Each message
 * carries its feed id in obj, and only messages for the feed the activity currently shows change
 * anything. A like switches the icon to liked and bumps the like count; a play stops further play
 * recording and bumps the play count. Both cases pick singular or plural label text from the new
 * count.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;

class FeedDetailHandler extends Handler {

    final FeedDetailActivity activity;

    FeedDetailHandler(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // obj must be a non-null Long; any other object fails the cast, and null fails unboxing.
        long feedId = (Long) msg.obj;

        // Events for any other feed skip the switch and go straight to the base handler.
        if (feedId == activity.feedId) {

            switch (msg.what) {
                case R.id.like_dispatcher_feed_is_liked:
                    activity.likeImage.setImageResource(R.drawable.feed_item_like_img_liked);
                    // The bubble is hidden because the liked icon now shows the state.
                    activity.likeBubbleImage.setVisibility(View.INVISIBLE);

                    activity.isLiked = true;

                    // The count is incremented locally rather than reloaded; for example 1 becomes
                    // 2 and the label switches to the plural likes text.
                    activity.likeCount++;
                    activity.likerCountText.setText(String.valueOf(activity.likeCount));
                    // Counts of 0 or 1 use the singular label; the layout is enabled in every
                    // branch.
                    if (activity.likeCount <= 1) {
                        activity.likeText.setText(R.string.like);
                        if (activity.likeCount == 1) {
                            activity.likeLayout.setEnabled(true);
                        } else {
                            activity.likeLayout.setEnabled(true);
                        }
                    } else {
                        activity.likeLayout.setEnabled(true);
                        activity.likeText.setText(R.string.likes);
                    }
                    break;
                case R.id.listener_dispatcher_feed_is_listened:
                    // Cleared as soon as a play event for this feed arrives.
                    activity.shouldRecordPlay = false;
                    activity.readCount++;
                    // After the increment, 1 gives the singular label with the layout enabled, 0
                    // or below keeps it disabled, and anything higher uses the plural label; for
                    // example 0 becomes 1 and shows play.
                    if (activity.readCount <= 1) {
                        activity.listenText.setText(R.string.play);
                        if (activity.readCount == 1) {
                            activity.listenLayout.setEnabled(true);
                        } else {
                            activity.listenLayout.setEnabled(false);
                        }
                    } else {
                        activity.listenLayout.setEnabled(true);
                        activity.listenText.setText(R.string.plays);
                    }
                    activity.listenerCountText.setText(String.valueOf(activity.readCount));
                    break;
            }
        }
        // Every message, whether it matched or not, still reaches the base handler.
        super.handleMessage(msg);
    }
}
