/*
 * Runnable that logs the user in with a stored third-party token and reports the outcome to the
 * activity's handler. loginType 2 reads getWeiboToken, sends it with type 2, and on success marks
 * the Weibo connection and posts 15. loginType 1 reads getRenrenToken, sends it with type 1, marks
 * the Renren connection and posts 14. A failed or incomplete response posts 17 or 16 respectively.
 * Any other loginType does nothing.
 */
package com.raldeza.bobo.activity;

import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginResponse;

class TryItLoginTask implements Runnable {
    final TryItLoginActivty activity;

    final int loginType;

    TryItLoginTask(TryItLoginActivty activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        if (loginType == 2) {
            // suggestFrom records the login type before the call, so it stays set even if the
            // login fails.
            activity.suggestFrom = 2;
            try {
                String renrenToken = activity.userSession.getWeiboToken();
                LogUtil.printDebugTag("", "call login renren token");
                UserLoginResponse response = InternetClient.execute(activity,
                        new UserLoginBuilder(renrenToken, 2).getRequest());
                LogUtil.printDebugTag("", "call login renren");
                // Success needs a response whose ticket and secret_key are both non-empty. They
                // are saved as credentials before the connect flag is set and the message is
                // posted.
                if (response != null && !TextUtils.isEmpty(response.ticket) && !TextUtils.isEmpty(response.secret_key)) {
                    InternetClient.saveCredentials(activity, response.ticket, response.secret_key);
                    activity.userSession.setWeiboConnect(true);
                    // The message carries the response so the handler can save it and pass it on.
                    activity.handler.obtainMessage(15, response).sendToTarget();
                } else {
                    activity.handler.sendEmptyMessage(17);
                }
            } catch (NetworkException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(17);
            }
        } else if (loginType == 1) {
            activity.suggestFrom = 1;
            try {
                String weiboToken = activity.userSession.getRenrenToken();
                UserLoginResponse response = InternetClient.execute(activity,
                        new UserLoginBuilder(weiboToken, 1).getRequest());
                LogUtil.printDebugTag("", "call login renren");
                // Same success test as the type-2 branch, with Renren in place of Weibo.
                if (response != null && !TextUtils.isEmpty(response.ticket) && !TextUtils.isEmpty(response.secret_key)) {
                    InternetClient.saveCredentials(activity, response.ticket, response.secret_key);
                    activity.userSession.setRenrenConnect(true);
                    activity.handler.obtainMessage(14, response).sendToTarget();
                } else {
                    activity.handler.sendEmptyMessage(16);
                }
            } catch (NetworkException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(16);
            }
        }
    }
}
