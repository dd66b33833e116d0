package com.raldeza.bobo.fragment;

import android.view.View;

public interface ComTextFragment$OnTextCommentListener {
    /**
     * Called to go back from text commenting to recording, with the tapped view.
     */
    public void backToRecordComment(View v);
}
