/*
 * Handler that turns result codes into UI steps for the try-it login activity. Codes 23 and 24
 * start logins of type 2 and 1, and 2 simply closes. TryItLoginTask posts 14 or 15 with a
 * UserLoginResponse on success, and 16 or 17 on failure.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.api.user.UserLoginResponse;

class TryItLoginHandler extends Handler {

    final TryItLoginActivty activity;

    TryItLoginHandler(TryItLoginActivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.tipsDialog.dismiss();
                activity.finish();
                break;
            case 23:
                activity.startLogin(2);
                break;

            case 24:
                activity.startLogin(1);
                break;
            case 14:
                // Success order: save the result under code 18 (19 for the other type), call
                // logoutAndClearData, dismiss the tips dialog, finish, then pass the response to
                // handleLoginResponse. msg.obj must be a UserLoginResponse.
                LoginActivity.saveLoginResult(18, (UserLoginResponse) msg.obj);
                LoginActivity.logoutAndClearData(activity.getApplicationContext());
                activity.tipsDialog.dismiss();
                activity.finish();
                activity.handleLoginResponse((UserLoginResponse) msg.obj);
                break;
            case 15:
                // save login result
                LoginActivity.saveLoginResult(19, (UserLoginResponse) msg.obj);
                LoginActivity.logoutAndClearData(activity);

                activity.tipsDialog.dismiss();
                activity.finish();
                activity.handleLoginResponse((UserLoginResponse) msg.obj);
                break;
            case 16:
                // A failure from either login type shows the session's login-failed notice before
                // the dialog and the activity close.
                activity.userSession.showLoginFailed();
                activity.tipsDialog.dismiss();
                activity.finish();
                break;
            case 17:
                activity.userSession.showLoginFailed();
                activity.tipsDialog.dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
