/*
 * Fetches the remaining SNS friend counts for both services in one request and stores them in
 * SettingManager. A null response stores 0 for both, and the retry loader is notified with null in
 * both cases. Any exception is reported to networkErrorLoader with R.id.get_sns_friend_count only.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserGetSNSFriendsCountBuilder;
import com.raldeza.bobo.api.user.UserGetSNSFriendsCountResponse;
import com.raldeza.bobo.setting.SettingManager;

class SnsFriendsCountTask implements Runnable {

    final FriendHelper model;

    SnsFriendsCountTask(FriendHelper model) {
        this.model = model;
    }

    @Override
    public void run() {
        try {
            // The builder argument 3 is passed as it stands; the response carries separate renren
            // and weibo counts.
            UserGetSNSFriendsCountResponse response = InternetClient.execute(model.appContext,new UserGetSNSFriendsCountBuilder(3)
                            .getRequest());
            LogUtil.printInfo("getSnsFriendsCount_RenrenAndWeibo:" + response);

            if (null != response) {

                LogUtil.printInfo("----------renren--------------->:" + response.renren);
                SettingManager.getInstance().setRenrenRemainCount(response.renren);
                LogUtil.printInfo("----------weibo--------------->:" + response.weibo);
                SettingManager.getInstance().setWeiboRemainCount(response.weibo);
                model.snsFriendCountRetryLoader.broadcastObject(null);
            } else {
                // Zeroing both counts keeps stale values from lingering when the server returns
                // nothing.
                SettingManager.getInstance().setRenrenRemainCount(0);
                SettingManager.getInstance().setWeiboRemainCount(0);
                model.snsFriendCountRetryLoader.broadcastObject(null);
            }

        } catch (Exception ne) {

            LogUtil.printInfo("getSnsFriendsCount_RenrenAndWeibo Exception:" + ne.toString());
            ne.printStackTrace();
            // Unlike the other tasks, only the id is broadcast, with no exception or page
            // argument.
            model.networkErrorLoader.broadcastArg(R.id.get_sns_friend_count);
        }
    }
}
