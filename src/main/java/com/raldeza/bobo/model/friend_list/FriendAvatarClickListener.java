/*
 * Opens ProfileActivity for the friend whose avatar was tapped, passing the friend's id, nickname
 * and photo URL plus the adapter's stat source as extras.
 */
package com.raldeza.bobo.model.friend_list;

import android.content.Intent;
import android.view.View;

import com.raldeza.bobo.activity.ProfileActivity;

class FriendAvatarClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final FriendItem friend;

    FriendAvatarClickListener(FriendListAdapter adapter, FriendItem friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens in a read-only list or for a row whose following status is 2, the invite
        // state drawn by the adapter.
        if (!adapter.readOnly && this.friend.followingStatus != 2) {
            Intent intent = new Intent(adapter.activity, ProfileActivity.class);
            intent.putExtra("user_id", this.friend.userId);
            intent.putExtra("nickname", this.friend.nickname);
            intent.putExtra("head_url", this.friend.photoUrl);
            // statFrom comes from setListType and is "unknown" for list types that do not set it.
            intent.putExtra("from", adapter.statFrom);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.activity.startActivity(intent);
        }
    }
}
