/*
 * Shows a short toast with the text ErrorMessages returns for group "error_tips", key
 * "user.unfollow" and code -1, using the context of the task's model; UnfollowTask posts it to the
 * main handler.
 */
package com.raldeza.bobo.model.friend_list;

import android.widget.Toast;

import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.ErrorMessages;

class UnfollowFailTipTask implements Runnable {
    final UnfollowTask task;

    UnfollowFailTipTask(UnfollowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastHelper.getInstance(task.model.mContext).showText(
                ErrorMessages.getMessage(
                                "error_tips",
                                "user.unfollow",
                                -1),
                Toast.LENGTH_SHORT);
    }
}
