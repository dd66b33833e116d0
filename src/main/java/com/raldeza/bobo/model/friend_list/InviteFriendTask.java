/*
 * Sends one SNS invite in the background and reports the outcome on inviteFriendLoader. The first
 * argument is 0 when the response is non-null with result 0, and -1 when the response is null or
 * has another result. Any exception goes instead to networkErrorLoader with the invite request id.
 * Every path passes the user id boxed as a Long, so a receiver can tell which invite finished.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sns.SNSInviteRequestBuilder;
import com.raldeza.bobo.api.sns.SNSInviteResponse;

class InviteFriendTask implements Runnable {

    final FriendHelper friendHelper;
    final long userId;
    final String name;
    final String message;
    final int type;

    InviteFriendTask(FriendHelper friendHelperp, long userIdp, String namep, String messagep, int typep) {
        this.friendHelper=friendHelperp;
        this.userId=userIdp;
        this.name=namep;
        this.message=messagep;
        this.type=typep;
    }

    @Override
    public void run() {
        LogUtil.printInfo("------------------>");
        try {
            SNSInviteResponse ret = InternetClient.execute(friendHelper.appContext,
                    new SNSInviteRequestBuilder(String.valueOf(userId), name, message, type).getRequest());
            LogUtil.printInfo("inviteFriend:" + ret);
            if (ret != null && ret.result == 0) {
                // The second argument is always -1 on every path here.
                friendHelper.inviteFriendLoader.broadcastArgs(0, -1, Long.valueOf(userId));
            } else {
                friendHelper.inviteFriendLoader.broadcastArgs(-1, -1, Long.valueOf(userId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            friendHelper.networkErrorLoader.broadcastArgs(R.id.invite_friend, -1, Long.valueOf(userId));
        }
    }
}
