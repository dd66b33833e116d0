/*
 * Reacts to unbinding a social account on ConnectSettingActivity: every outcome refreshes the
 * connection status, and both kinds of failure first show the same sns.disconnect -1 toast.
 */
package com.raldeza.bobo.activity.setting;

import android.widget.Toast;

import com.raldeza.bobo.model.auth.UnbindListener;
import com.raldeza.bobo.utils.AppUtil;

class SnsDisconnectListener implements UnbindListener
{
    final ConnectSettingActivity activity;

    SnsDisconnectListener( ConnectSettingActivity a )
    {
        activity = a;
    }

    @Override
    public void onUnbindSuccess() {
        activity.refreshConnectStatus();
    }

    @Override
    public void onUnbindFailed() {
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.disconnect", -1 ), Toast.LENGTH_SHORT );
        activity.refreshConnectStatus();
    }

    /**
     * The network error code, response code and reason are not shown; the user sees the generic
     * failure message instead.
     */
    @Override
    public void onUnbindNetworkError( int networkError, String responseCode, String reason ) {
        activity.toast.showToast( AppUtil.ErrorMessages.getMessage("error_tips", "sns.disconnect", -1 ), Toast.LENGTH_SHORT );
        activity.refreshConnectStatus();
    }
}
