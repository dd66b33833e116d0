/*
 * Routes splash screen messages to the next screen or a dialog, and ignores every message once the
 * activity has recorded a back press.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.AppUtil;

class SplashHandler extends Handler {
    
    final BoBoSplashActivity activity;
    
    SplashHandler(BoBoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.backPressed) {
            return;
        }

        switch (msg.what) {
        case 1:
            // Case 1 sets refreshing to the opposite of userInfoLoaded before going home, so
            // refreshing ends up true exactly when user info is not yet loaded.
            if (AppUtil.userInfoLoaded.get() == false) {
                AppUtil.refreshing.set(true);
            } else {
                AppUtil.refreshing.set(false);
            }
            activity.startActivity(activity.homeIntent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            break;
        case 0:
            activity.startActivity(activity.homeIntent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            break;
        case 10:// 检查更新
            // Seven days in milliseconds is 604,800,000, which fits in an int, so the product does
            // not overflow before it is compared with the long difference.
            if (System.currentTimeMillis() - activity.settings.getUpdateNotifyLastTime() >= (7 * 24 * 60 * 60 * 1000)) {
                activity.logMessage("时间间隔大于1周     ");
                activity.showUpdateDialog();
            }
            break;
        case 11:
            activity.showErrorDialog();
            break;
        case R.id.launch_guide_activity:
            activity.startActivity(activity.updateIntent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            break;
        default:
            break;
        }
    }

}
