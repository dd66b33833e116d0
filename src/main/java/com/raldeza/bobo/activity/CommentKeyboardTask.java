/*
 * Timer task that toggles the soft keyboard for the comment activity through the input method
 * service.
 */
package com.raldeza.bobo.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class CommentKeyboardTask extends TimerTask {
    final CommentActivity activity;

    CommentKeyboardTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show flag is 0 and the hide flag is 2 (HIDE_NOT_ALWAYS), so the keyboard opens if
        // hidden and closes if shown.
        inputManager.toggleSoftInput(0, 2);

    }

}
