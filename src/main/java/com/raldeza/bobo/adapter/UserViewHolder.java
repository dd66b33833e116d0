/*
 * Cached avatar and name views of one liker row, bound by their ViewMapping ids and kept as the
 * row's tag by its adapter.
 */
package com.raldeza.bobo.adapter;

import android.widget.TextView;

import com.raldeza.bobo.R;

import calriren.views.RoundImageView;

import utils.common.ViewMapping;

public class UserViewHolder {

    @ViewMapping(ID = R.id.inner_head)
    public RoundImageView avatar;
    @ViewMapping(ID = R.id.inner_name)
    public TextView nameView;
    final UserLikeListAdapter adapter;

    public UserViewHolder(UserLikeListAdapter controller) {
        this.adapter = controller;
    }
}
