package com.raldeza.bobo.adapter;

import android.view.View;

import com.raldeza.bobo.api.feed.FeedUserProfile;

class UserClickListener2 implements View.OnClickListener {

    final UserLikeListAdapter adapter;
    final FeedUserProfile item;

    UserClickListener2(UserLikeListAdapter adapter, FeedUserProfile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Forwards the user's id, nickname and photo to the enclosing feed list adapter.
        adapter.adapter.notifyUserClick(item.userId, item.nickname, item.photoUrl);

    }

}
