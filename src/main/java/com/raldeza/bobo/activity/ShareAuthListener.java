/*
 * Callback for linking a sharing account from the feed detail screen. A successful link with type
 * 1 or 2 logs a bind statistic tagged with the account (rr or wb) and share, then opens the share
 * screen for the current feed with that type; other types do nothing. Failures turn into user
 * feedback: a confirm dialog when the account is already bound, short toasts with looked-up error
 * text for a used token, a failed connection or an illegal state, and per-type authorize-failure
 * toasts. Network errors and cancellation stay silent.
 */
package com.raldeza.bobo.activity;

import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.UpdateTokenAdapter;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.ErrorMessages;

class ShareAuthListener extends UpdateTokenAdapter {

    final FeedDetailActivity activity;

    ShareAuthListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type) {
        switch (type) {
            case 1: {
                StatisticsData statisticsData = new StatisticsData();
                statisticsData.identifier = "bind";
                statisticsData.value = 1;
                statisticsData.extra1 = "rr";
                statisticsData.extra2 = "share";
                StatisticsLogUtils.logActionInTime(activity, statisticsData);
                FeedShareActivity.start(activity, activity.feed, type);
                break;
            }
            case 2: {
                StatisticsData statisticsData = new StatisticsData();
                statisticsData.identifier = "bind";
                statisticsData.value = 1;
                statisticsData.extra1 = "wb";
                statisticsData.extra2 = "share";
                StatisticsLogUtils.logActionInTime(activity, statisticsData);
                FeedShareActivity.start(activity, activity.feed, type);
                break;
            }
        }
    }

    @Override
    public void onNetworkError(int type, int httpCode, String errorCode, String errorMessage) {

    }

    @Override
    public void onAlreadyBound(int type) {
        // Error texts come from the error_tips table under sns.connect with a code: -2 here, -3
        // for a used token, -1 for a failed connection and -100 for an illegal state.
        String message = ErrorMessages.get("error_tips", "sns.connect", -2);
        // The dialog's action is an AuthFailRunnable, whose run does nothing, so confirming starts
        // no further work.
        activity.showConfirmDialog(R.string.alert_dialog_title, message, R.string.ok,
                new AuthFailRunnable(this));
    }

    @Override
    public void onTokenUsed(int type) {
        String message = ErrorMessages.get("error_tips", "sns.connect", -3);
        activity.tipToast.showText(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onConnectFailed(int type) {
        String message = ErrorMessages.get("error_tips", "sns.connect", -1);
        activity.tipToast.showText(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onIllegal(int type) {
        String message = ErrorMessages.get("error_tips", "sns.connect", -100);
        activity.tipToast.showText(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAuthorizeFailed(int type) {
        // Types other than 1 and 2 show nothing.
        switch (type) {
            case 1:
                activity.tipToast.showTextResource(R.string.authorize_fail_fb,
                        Toast.LENGTH_SHORT);
                break;
            case 2:
                activity.tipToast.showTextResource(R.string.authorize_fail_tw,
                        Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onCanceled(int type) {

    }
}
