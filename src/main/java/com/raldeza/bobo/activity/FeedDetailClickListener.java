/*
 * Routes taps on the feed detail screen to actions on the owning FeedDetailActivity, choosing the
 * action by view id. Most cases call a single activity method, while the reply-cancel case resets
 * the reply state itself.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.FeedComment;

class FeedDetailClickListener implements View.OnClickListener {

    final FeedDetailActivity activity;

    FeedDetailClickListener(FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_detail_feed_owner_header_cover_iv:
            case R.id.feed_detail_feed_owner_name_tv: {
                // The owner's avatar and name open a profile only once the feed is loaded; before
                // that the tap does nothing.
                if (activity.feed != null) {
                    activity.openProfile(activity.feed.userId, activity.feed.nickName, activity.feed.photoUrl);
                }
                break;
            }
            case R.id.feed_detail_feed_cover_iv: {
                activity.viewPicture();
                break;
            }
            case R.id.feed_detail_feed_sound_content_iv: {
                activity.togglePlay();
                break;
            }
            case R.id.feed_detail_like_iv: {
                activity.likeFeed();
                break;
            }
            case R.id.feed_detail_share_iv: {
                activity.showShareMenu();
                break;
            }
            case R.id.feed_detail_feed_listen_msg_rl: {
                activity.openListeners();
                break;
            }
            case R.id.feed_detail_feed_like_msg_rl: {
                activity.openLikers();
                break;
            }
            case R.id.comment_text_btn: {
                // openComment takes the comment mode: 1 for the text button, 0 for the record
                // button.
                activity.openComment(1);
                break;
            }
            case R.id.comment_record_btn: {
                activity.openComment(0);
                break;
            }
            // Cancelling a reply hides the reply-name bar, clears the activity's reply state and
            // unmarks every comment as a reply target. notifyDataSetChanged then redraws the list
            // without those marks.
            case R.id.feed_detail_delete_reply_btn: {
                activity.replyNameLayout.setVisibility(View.GONE);
                activity.clearReplyState();
                for (FeedComment feedComment : activity.comments) {
                    feedComment.isAddedToReply = false;
                }
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
