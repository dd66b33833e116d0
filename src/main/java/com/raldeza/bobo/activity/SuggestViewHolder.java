/*
 * Holds the looked-up child views of one suggest_item row so the adapter can bind a recycled row
 * without another findViewById. SuggestFriendsAdapter fills the fields right after inflation.
 */
package com.raldeza.bobo.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calriren.views.RoundImageView;

/**
 * SuggestViewHolder.
 */
class SuggestViewHolder {
    final SuggestFriendsActivity activity;

    public SuggestViewHolder(SuggestFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    RelativeLayout suggestHeader;

    ImageView divider;

    TextView suggestText;

    RoundImageView headImage;

    TextView nicknameText;

    ImageView followStatusImage;

    ImageView positionTop;

    ImageView positionBottom;
}
