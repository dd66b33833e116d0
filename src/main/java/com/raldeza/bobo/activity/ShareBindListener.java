/*
 * Reacts to account-binding results on the share screen: a success is recorded as a statistics
 * event, and each failure kind shows a toast whose text comes from AppUtil.ErrorMessages under the
 * error_tips group with its own key and code. The type argument selects the account, and 1 and 2
 * are the values onSuccess, onAuthorizeFailed and onTokenUpdateFailed tell apart. Toasts go
 * through ToastHelper with the application context.
 */
package com.raldeza.bobo.activity;

import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.ToastHelper;

class ShareBindListener implements AuthCallback {
    
    final FeedShareActivity activity;
    
    ShareBindListener(FeedShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type) {
        // Type 1 logs extra1 "rr", type 2 logs "wb", and any other type logs an empty string while
        // the event is still sent.
        String extra1 = "";
        if (type == 1) {
            extra1 = "rr";
        } else if (type == 2) {
            extra1 = "wb";
        }
        StatisticsData data = new StatisticsData();
        data.identifier = "bind";
        data.sample = 1;
        data.value = 1;
        data.extra1 = extra1;
        data.extra2 = "share";
        StatisticsLogUtils.logAction(data);
    }

    @Override
    public void onNetworkError(int type, int cmd, String jsonBody, String message) {
        // Only the network error uses the long toast and the internet_error key; the connect
        // errors below use sns.connect with codes -3, -2, -1 and -100.
        ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "internet_error", 0), Toast.LENGTH_LONG);
    }

    @Override
    public void onTokenUsed(int type) {
        ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -3), Toast.LENGTH_SHORT);
    }

    @Override
    public void onAlreadyBound(int type) {
        ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -2), Toast.LENGTH_SHORT);
    }

    @Override
    public void onConnectFailed(int type) {
        ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -1), Toast.LENGTH_SHORT);
    }

    @Override
    public void onAuthorizeFailed(int type) {
        // Types other than 1 and 2 show nothing.
        switch (type) {
        case 1:
            ToastHelper.getInstance(activity.getApplicationContext()).showTextResource(R.string.authorize_fail_fb, Toast.LENGTH_SHORT);
            break;
        case 2:
            ToastHelper.getInstance(activity.getApplicationContext()).showTextResource(R.string.authorize_fail_tw, Toast.LENGTH_SHORT);
            break;

        default:
            break;
        }
        
    }

    @Override
    public void onCanceled(int type) {
    }

    @Override
    public void onIllegal(int type) {
        ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -100), Toast.LENGTH_SHORT);
    }

    @Override
    public void onTokenUpdateFailed(int type) {
        // Any type other than 1 falls to the second key, so type 0 or 3 shows the updateToken_wb
        // text.
        if (type == 1) {
            ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.updateToken_rr", -1), Toast.LENGTH_SHORT);
        } else {
            ToastHelper.getInstance(activity.getApplicationContext()).showText(AppUtil.ErrorMessages.getMessage("error_tips", "sns.updateToken_wb", -1), Toast.LENGTH_SHORT);
        }
    }

}
