/*
 * Click listener tied to one comment row's holder; like the row click listener, a click calls the
 * activity's togglePlayComment with that holder.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class CommentHolderDeleteListener implements View.OnClickListener {
    
    final CommentListAdapter owner;
    final CommentViewHolder holder;
    
    CommentHolderDeleteListener(CommentListAdapter owner, CommentViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.activity.togglePlayComment(holder);
    }

}
