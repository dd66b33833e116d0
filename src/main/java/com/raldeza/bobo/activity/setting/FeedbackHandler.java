/*
 * Turns the result codes posted by FeedbackSubmitTask into UI changes on FeedbackActivity: 0 shows
 * a done state and schedules FeedbackFinishTask, 1 shows an error toast, and 2 restores the form
 * without a message.
 */
package com.raldeza.bobo.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.AppUtil;

class FeedbackHandler extends Handler
{
    final FeedbackActivity activity;

    FeedbackHandler( FeedbackActivity a )
    {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // Success leaves submitting set, because the activity closes half a second later through
        // FeedbackFinishTask posted on mainHandler.
        if (msg.what == 0) {
            activity.loadingDialog.setMessage( activity.getString(R.string.done) );
            activity.loadingDialog.setProgress(R.drawable.tips_done);
            activity.mainHandler.postDelayed( new FeedbackFinishTask( this ), 500 );
        } else if (msg.what == 1) {
            activity.loadingDialog.dismiss();
            activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.sendFeedback", -1 ), Toast.LENGTH_SHORT );
            // Clearing submitting and re-enabling Done lets the user send again after a failed
            // reply; code 2 does the same without a toast.
            activity.submitting = false;
            activity.setDoneEnabled(true);
        } else if (msg.what == 2) {
            activity.loadingDialog.dismiss();
            activity.submitting = false;
            activity.setDoneEnabled(true);
        }
    }
}
