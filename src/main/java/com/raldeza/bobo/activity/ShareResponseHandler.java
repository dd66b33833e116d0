/*
 * Turns share responses into UI: for a share_to_sns message arg1 picks the outcome, and network
 * and default errors have their own message ids. Most outcomes dismiss the tips dialog and show a
 * short toast from AppUtil.ErrorMessages under sns.share with the arg1 code. Code 102 instead may
 * open a two-button dialog whose actions are the login, authorize and cancel runnables built with
 * this handler.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.ToastHelper;

class ShareResponseHandler extends Handler {

    final FeedShareActivity activity;

    ShareResponseHandler(FeedShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // arg1 is logged for every message, including those with other what values.
        LogUtil.printDebugTag("lx", "share response: " + message.arg1);
        switch (message.what) {
        case R.id.feed_detail_share_to_sns:
            // Codes that match none of these branches leave the tips dialog open.
            if (message.arg1 == 101) {
                activity.tipsDialog.dismiss();
                ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 101), Toast.LENGTH_SHORT);
            } else if (message.arg1 == 100) {
                activity.tipsDialog.dismiss();
                ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 100), Toast.LENGTH_SHORT);
            } else if (message.arg1 == 102) {
                activity.tipsDialog.dismiss();
                String errorMessage = AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 102);
                // arg2 picks the account: 1 marks the first token expired and offers login, 2
                // marks the second expired and offers authorize; any other arg2 only dismisses the
                // dialog.
                if (message.arg2 == 1) {
                    activity.settings.setRenrenTokenExpired(true);
                    activity.showTwoButtonDialog(R.string.facebook, errorMessage, R.string.login, new ShareLoginRunnable(this), R.string.cancel, new CancelFacebookRunnable(this));
                } else if (message.arg2 == 2) {
                    activity.settings.setWeiboTokenExpired(true);
                    activity.showTwoButtonDialog(R.string.twitter, errorMessage, R.string.authorize, new ShareAuthorizeRunnable(this), R.string.cancel, new CancelTwitterRunnable(this));
                }
            } else if (message.arg1 == 103) {
                activity.tipsDialog.dismiss();
                ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 103), Toast.LENGTH_SHORT);

            } else if (message.arg1 == 200) {
                // 200 is the only code that keeps the dialog: it swaps in the done message and
                // icon, then DismissAndFinishRunnable closes it and finishes the activity 500 ms
                // later.
                activity.tipsDialog.setMessage(activity.getResources().getString(R.string.share_to_sns_success));
                activity.tipsDialog.setProgress(R.drawable.tips_done);
                activity.handler.postDelayed(new DismissAndFinishRunnable(this), 500);

            } else if (message.arg1 == 104) {
                activity.tipsDialog.dismiss();
                ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 104), Toast.LENGTH_SHORT);

            } else if (message.arg1 == 105) {
                activity.tipsDialog.dismiss();
                ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 105), Toast.LENGTH_SHORT);

            }
            break;
        case R.id.feed_detail_network_error:
            activity.tipsDialog.dismiss();
            // Network errors get the long toast; all share codes use the short one.
            ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "internet_error", 0), Toast.LENGTH_LONG);
            break;
        case R.id.feed_detail_default_error:
            activity.tipsDialog.dismiss();
            // The default error reuses the text of share code 100.
            ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.share", 100), Toast.LENGTH_SHORT);
            break;

        default:
            break;
        }
    }

}
