/*
 * Dialog click listener for FeedbackActivity whose onClick ignores the click, so its button
 * triggers no extra action.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
    final FeedbackActivity activity;

    NoOpClickListener( FeedbackActivity a )
    {
        activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
    }
}
