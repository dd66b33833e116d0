/*
 * Final step after a successful feedback send: FeedbackHandler posts it with a 500 ms delay, and
 * it dismisses the loading dialog before finishing FeedbackActivity.
 */
package com.raldeza.bobo.activity.setting;

class FeedbackFinishTask implements Runnable
{
    final FeedbackHandler handler;

    FeedbackFinishTask( FeedbackHandler h )
    {
        handler = h;
    }

    @Override
    public void run() {
        handler.activity.loadingDialog.dismiss();
        handler.activity.finish();
    }
}
