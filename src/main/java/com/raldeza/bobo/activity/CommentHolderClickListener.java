/*
 * Click listener tied to one comment row's holder; a click asks the detail activity to toggle
 * playback for that holder's comment.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class CommentHolderClickListener implements View.OnClickListener {
    
    final CommentListAdapter owner;
    final CommentViewHolder holder;
    
    CommentHolderClickListener(CommentListAdapter owner, CommentViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.activity.togglePlayComment(holder);
    }

}
