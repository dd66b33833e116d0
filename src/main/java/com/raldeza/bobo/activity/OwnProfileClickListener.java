/*
 * Click listener that opens the current user's own profile with the activity's user id, nickname
 * and the session's large head image URL.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class OwnProfileClickListener implements View.OnClickListener {
    
    final CommentListAdapter owner;
    
    OwnProfileClickListener(CommentListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openProfile(owner.activity.currentUserId, owner.activity.currentNickName, owner.activity.userSession.getLargeHeadUrl());
    }

}
