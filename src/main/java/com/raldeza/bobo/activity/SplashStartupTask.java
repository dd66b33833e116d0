package com.raldeza.bobo.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.NotifySoundManager;

class SplashStartupTask implements Runnable {

    final BoBoSplashActivity activity;

    SplashStartupTask(BoBoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtil.ErrorMessages.load(activity.getResources().getXml(R.xml.error_tips));
        AppUtil.loadSoundEffects(activity.getApplicationContext());
        String refreshToken = activity.settings.getToken();
        String accessToken = activity.settings.getTicket();
        // Both stored tokens must be present to log in with them; if either is empty, all login
        // data is cleared.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
            InternetClient.loginWithToken(activity.getApplicationContext(), accessToken, refreshToken);
        } else {
            activity.settings.clearLoginData();
        }
        StatisticsData sd = new StatisticsData();
        sd.identifier = "startup";
        sd.value = 1;
        String bind = "none";
        if (activity.settings.getUserId() > 0) {
            boolean rrbind = activity.settings.isConnectRenren();
            boolean wbbind = activity.settings.isConnectWeibo();
            // Binding is reported only for a positive user id, e.g. both connected gives "both",
            // only isConnectRenren gives "rr", only isConnectWeibo gives "wb".
            bind = rrbind && wbbind ? "both" : rrbind && !wbbind ? "rr" : !rrbind && wbbind ? "wb" : "none";
        }
        sd.extra1 = bind;
        // Wi-Fi wins when both networks report connected.
        sd.extra2 = NetworkUtils.isWifiConnected(activity) ? "wifi" : NetworkUtils.isMobileConnected(activity) ? "mobile" : "none";
        StatisticsLogUtils.logActionInTime(activity, sd);
        AppUtil.ready.set(false);
        StatisticsLogUtils.startUpdateStatisAlarm(activity.getApplicationContext());
        // checkUpdate gets true on Wi-Fi and false on mobile; with no network no update check is
        // made.
        if (NetworkUtils.isWifiConnected(activity)) {
            activity.checkUpdate(true);
        } else if (NetworkUtils.isMobileConnected(activity)) {
            activity.checkUpdate(false);
        }
        AppUtil.startPushService(activity.getApplicationContext());
        try {
            // A 200 ms pause comes before startLoading; any exception from the sleep is only
            // printed.
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startLoading();
        NotifySoundManager.getInstance(activity.getApplicationContext()).playSplash();

        if (activity.settings.getUserId() != 0) {
            // Statuses -1, 1 and 2 share one path: refresh user info, start fetching followings,
            // set homeIntent to MainActivity and send handler message 1 after 3000 ms. Any other
            // status except -100 schedules nothing.
            switch (activity.settings.getUserStatus()) {
                case -1:
                case 1:
                case 2:
                    //刷新用户信息
                    AppUtil.refreshUserInfoAsync(activity);
                    PluginModule.getInstance(OwnFollowingModel.class).startGetFollowingsFromServer();
                    activity.homeIntent = new Intent(activity, MainActivity.class);
                    activity.handler.sendEmptyMessageDelayed(1, 3000);
                    LogUtil.printDebugTag("SplashActivity", "twitter token     " + SettingManager.getInstance().getWeiboToken()
                            + "      facebook token: " + SettingManager.getInstance().getRenrenToken());
                    break;
                case -100:
                    activity.handler.post(new LoginRedirectRunnable(this));
                    break;
                default:
                    break;
            }
        } else {
            // For a user id of 0, a stored guide count of -1 is raised to 0 and saved before the
            // guide is scheduled, so a later start reading the saved 0 takes the LoginActivity
            // path with message 0 after 3000 ms.
            activity.loadStep = SettingManager.getInstance().getGuideDisplayTimes();
            if (activity.loadStep == -1) {
                SettingManager.getInstance().setGuideDisplayTimes(++activity.loadStep);
                activity.updateIntent = new Intent(activity, GuideViewsActivity.class);
                activity.handler.sendEmptyMessageDelayed(R.id.launch_guide_activity, 3000);
            } else {
                activity.homeIntent = new Intent(activity, LoginActivity.class);
                activity.handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }
}
