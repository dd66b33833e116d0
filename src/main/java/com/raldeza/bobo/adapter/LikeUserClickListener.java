/*
 * Click listener for one avatar in the liked-users list: it passes that user's id, nickname and
 * photo URL to the feed adapter's notifyUserClick.
 */
package com.raldeza.bobo.adapter;

import android.view.View;

import com.raldeza.bobo.api.feed.FeedUserProfile;

class LikeUserClickListener implements View.OnClickListener {

    final UserLikeListAdapter adapter;
    final FeedUserProfile item;

    LikeUserClickListener(UserLikeListAdapter adapter, FeedUserProfile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.adapter.notifyUserClick(item.userId, item.nickname, item.photoUrl);

    }

}
