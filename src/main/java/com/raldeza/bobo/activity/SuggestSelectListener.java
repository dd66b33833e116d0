/*
 * Click listener that toggles one friend's selected flag, adds the friend to or removes it from
 * the activity's allSuggestions, then refreshes the adapter so the row's follow-status image
 * matches.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.model.friend_list.FriendItem;

class SuggestSelectListener implements View.OnClickListener {

    final SuggestFriendsAdapter adapter;

    final FriendItem friend;

    SuggestSelectListener(SuggestFriendsAdapter adapter, FriendItem friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if (this.friend.selected) {
            // The collection membership and the flag change together so the two stay in step.
            this.adapter.activity.allSuggestions.remove(this.friend);
            this.friend.selected = false;
        } else {
            this.adapter.activity.allSuggestions.add(this.friend);
            this.friend.selected = true;
        }
        this.adapter.notifyDataSetChanged();
    }
}
