/*
 * Handles a tap on a whole friend row by opening ProfileActivity with the friend's id, nickname
 * and photo URL and the adapter's stat source.
 */
package com.raldeza.bobo.model.friend_list;

import android.content.Intent;
import android.view.View;

import com.raldeza.bobo.activity.ProfileActivity;

class FriendItemClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final FriendItem friend;

    FriendItemClickListener(FriendListAdapter adapter, FriendItem friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // A read-only list or a row in following status 2, the invite state, ignores the tap.
        if (!adapter.readOnly && friend.followingStatus != 2) {
            Intent intent = new Intent(adapter.activity, ProfileActivity.class);
            intent.putExtra("user_id", friend.userId);
            intent.putExtra("nickname", friend.nickname);
            intent.putExtra("head_url", friend.photoUrl);
            intent.putExtra("from", adapter.statFrom);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.activity.startActivity(intent);
        }
    }
}
