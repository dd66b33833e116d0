/*
 * Holds the views of one comment row, the comment shown in it and the row's position, with a link
 * back to the detail activity that the row listeners reach through the adapter.
 */
package com.raldeza.bobo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.bobo.api.FeedComment;

final class CommentViewHolder {
        
    final FeedDetailActivity activity;

    ImageView headImageView;

    TextView nameTextView;

    TextView timeTextView;

    TextView contentTextView;

    ImageView pictureImageView;

    TextView likeCountTextView;

    TextView replyCountTextView;

    ImageView vipImageView;

    FeedComment comment;

    ImageView likeImageView;

    ImageView replyImageView;

    ImageView moreImageView;

    View divider;
    ImageView deleteImageView;
    LinearLayout replyLayout;
    /**
     * Starts at -1, a value no list row index can equal.
     */
    int position = -1;

    CommentViewHolder(FeedDetailActivity activity) {
        this.activity = activity;
    }
}
