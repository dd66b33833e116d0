/*
 * Holds the views of one friend-list row. Each field is tied by its @ViewMapping annotation to the
 * view id it should hold: avatar, nickname, follow-status image and its layout, and two top views.
 */
package com.raldeza.bobo.model.friend_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.bobo.R;

import calriren.views.RoundImageView;

import utils.common.ViewMapping;

class FriendViewHolder {
    @ViewMapping(ID = R.id.head_img)
    public RoundImageView avatarView;

    @ViewMapping(ID = R.id.nickname_text)
    public TextView nicknameText;

    @ViewMapping(ID = R.id.follow_status_img_layout)
    public LinearLayout followStatusLayout;

    @ViewMapping(ID = R.id.follow_status_img)
    public ImageView followStatusImg;

    @ViewMapping(ID = R.id.friend_item_top_view1)
    public View topView1;

    @ViewMapping(ID = R.id.friend_item_top_view2)
    public View topView2;
}
