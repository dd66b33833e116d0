/*
 * Dialog click listener for SettingMainActivity that calls action.run synchronously whichever
 * button was clicked; a null action fails at click time.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

class RunOnPositiveListener implements DialogInterface.OnClickListener
{
    final SettingMainActivity activity;
    final Runnable action;

    RunOnPositiveListener( SettingMainActivity a, Runnable action )
    {
        activity = a;
        this.action = action;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        action.run();
    }
}
