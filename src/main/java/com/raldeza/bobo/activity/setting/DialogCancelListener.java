/*
 * Dialog click listener for ConnectSettingActivity that stores an action code chosen at
 * construction. onClick switches on that code, and with only a default branch any action value
 * leaves the click without effect.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final ConnectSettingActivity activity;
    final int action;

    DialogCancelListener( ConnectSettingActivity a, int action )
    {
        activity = a;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            default:
                break;
        }
    }
}
