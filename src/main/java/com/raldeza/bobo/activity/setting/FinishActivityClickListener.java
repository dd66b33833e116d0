/*
 * Dialog click listener that finishes FeedbackActivity for any button, ignoring which one was
 * pressed and doing nothing to the dialog itself.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener
{
    final FeedbackActivity activity;

    FinishActivityClickListener( FeedbackActivity a )
    {
        activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        activity.finish();
    }
}
