package com.raldeza.bobo.activity;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserCompleteUserInfoBuilder;
import com.raldeza.bobo.api.user.UserCompleteUserInfoResponse;
import com.raldeza.bobo.setting.SettingManager;

class NicknameUpdateTask implements Runnable {

    final String nickname;
    final SetNicknameActivity activity;

    NicknameUpdateTask(SetNicknameActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void run() {

        // 是否绑定人人网
        int bind = 0;
        // Binding code is 1 when isConnectRenren holds, then replaced by 2 when isConnectWeibo
        // holds, so with both connected the request carries 2 and with neither it carries 0.
        bind = SettingManager.getInstance()
                .isConnectRenren() ? 1 : 0;

        // 是否绑定推特
        bind = SettingManager.getInstance()
                .isConnectWeibo() ? 2 : bind;
        try {
            UserCompleteUserInfoResponse resp = InternetClient.execute(activity,
                    new UserCompleteUserInfoBuilder(nickname, bind).getRequest());

            if (resp != null) {
                LogUtil.printDebugTag("SetNicknameActivity", resp.toString());
                switch (resp.result) {
                    case -3:
                        activity.handler.sendEmptyMessage(-3);
                        break;
                    case -2:
                        activity.handler.sendEmptyMessage(-2);
                        break;
                    case -1:
                        activity.handler.sendEmptyMessage(-1);
                        break;

                    case 0:
                        // obtainMessage puts the nickname in the message's obj, so the handler
                        // receives the value the server accepted.
                        activity.handler.obtainMessage(0, nickname).sendToTarget();
                        break;

                    default:
                        break;
                }
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(23);
        }
    }
}
