/*
 * Dialog click listener for SettingMainActivity that runs the given Runnable directly on the
 * thread delivering the click, for any button; action must be non-null.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

class RunOnConfirmListener implements DialogInterface.OnClickListener
{
    final SettingMainActivity activity;
    final Runnable action;

    RunOnConfirmListener( SettingMainActivity a, Runnable action )
    {
        activity = a;
        this.action = action;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        action.run();
    }
}
