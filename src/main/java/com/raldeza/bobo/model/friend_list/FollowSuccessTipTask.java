/*
 * Shows a short toast with the text ErrorMessages returns for group "error_tips", key
 * "user.follow" and code 1, reaching the context through the host task's model.
 */
package com.raldeza.bobo.model.friend_list;

import android.widget.Toast;

import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.ErrorMessages;

class FollowSuccessTipTask implements Runnable {
    final FollowUserTask host;

    FollowSuccessTipTask(FollowUserTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        ToastHelper.getInstance(host.model.mContext).showText(
                ErrorMessages.getMessage(
                                "error_tips",
                                "user.follow",
                                1),
                Toast.LENGTH_SHORT);
    }
}
