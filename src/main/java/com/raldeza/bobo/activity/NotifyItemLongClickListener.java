package com.raldeza.bobo.activity;

import android.app.AlertDialog;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.notifycenter.NotifyItem;

/**
 * A long press offers a one-entry menu for deleting the notification.
 */
class NotifyItemLongClickListener implements View.OnLongClickListener {

    final NotifyCenterActivity activity;
    final NotifyItem message;

    NotifyItemLongClickListener(NotifyCenterActivity activity, NotifyItem message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {


        // The single entry sits at index 0, which DeleteNotifyClickListener handles as delete.
        String[] items = new String[]{activity.getString(R.string.tips_delete)};

        activity.dialog = new AlertDialog.Builder(activity).setItems(items, new DeleteNotifyClickListener(this)).create();
        activity.dialog.show();
        // Returning true consumes the press so no click follows.
        return true;
    }
}
