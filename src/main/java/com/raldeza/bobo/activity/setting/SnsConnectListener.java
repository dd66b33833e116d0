/*
 * Reacts to the outcome of binding a social account from ConnectSettingActivity. Success logs a
 * bind statistic for types 1 and 2, refreshes the connection status and closes the shared
 * TipsDialog. Most failures show an error toast whose text depends on the kind of failure.
 */
package com.raldeza.bobo.activity.setting;

import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.TipsDialog;

class SnsConnectListener implements AuthCallback
{
    final ConnectSettingActivity activity;

    SnsConnectListener( ConnectSettingActivity a )
    {
        activity = a;
    }

    @Override
    public void onSuccess( int type ) {
        // Types 1 and 2 differ only in extra1, "rr" or "wb". Any other type logs nothing but still
        // refreshes the status and closes the dialog. logActionInTime takes the activity, unlike
        // the plain logAction used by the other listeners.
        switch (type) {
            case 1:
                StatisticsData data_fb = new StatisticsData();
                data_fb.identifier = "bind";
                data_fb.value = 1;
                data_fb.extra1 = "rr";
                data_fb.extra2="setting";
                StatisticsLogUtils.logActionInTime(activity, data_fb );
                break;
            case 2:
                StatisticsData data_tw = new StatisticsData();
                data_tw.identifier = "bind";
                data_tw.value = 1;
                data_tw.extra1 = "wb";
                data_tw.extra2="setting";
                StatisticsLogUtils.logActionInTime(activity, data_tw );
                break;
        }

        activity.refreshConnectStatus();
        TipsDialog.getInstance().dismiss();
    }

    @Override
    public void onNetworkError( int type, int errorType, String ioError, String serverError ) {
        // Network errors use the lookup that takes no module or code, so errorType, ioError and
        // serverError are never shown to the user.
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips" ), Toast.LENGTH_SHORT );
    }

    /**
     * Codes under sns.connect pick the message: -3 for a used token, -2 for already bound, -1 for
     * connect failure and -100 for an illegal result.
     */
    @Override
    public void onTokenUsed( int type ) {
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -3 ), Toast.LENGTH_SHORT );
    }

    @Override
    public void onAlreadyBound( int type ) {
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -2 ), Toast.LENGTH_SHORT );
        // Already bound also refreshes, so the screen redraws its connection state even though the
        // bind was refused.
        activity.refreshConnectStatus();
    }

    /**
     * Token update failures and cancellations are ignored without any message.
     */
    @Override
    public void onTokenUpdateFailed( int type ) {
    }

    @Override
    public void onConnectFailed( int type ) {
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -1 ), Toast.LENGTH_SHORT );
    }

    @Override
    public void onAuthorizeFailed( int type ) {
        // Only types 1 and 2 have an authorize-failure string; any other type shows nothing.
        switch ( type ) {
            case 1:
                activity.toast.showToast( R.string.authorize_fail_fb, Toast.LENGTH_SHORT );
                break;
            case 2:
                activity.toast.showToast( R.string.authorize_fail_tw, Toast.LENGTH_SHORT );
                break;
        }
    }

    @Override
    public void onCanceled( int type ) {
    }

    @Override
    public void onIllegal( int type ) {
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -100 ), Toast.LENGTH_SHORT );
    }
}
