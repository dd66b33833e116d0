/*
 * Routes results from the following model, the friend helper and avatar downloads back into the
 * adapter on the handler's thread. Follow and unfollow outcomes become updateFollowStatus calls,
 * errors release pending ids, and invite results move sns ids out of invitingIds and possibly into
 * invitedIds.
 */
package com.raldeza.bobo.model.friend_list;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.ErrorMessages;

class FriendMessageHandler extends Handler {
    final FriendListAdapter adapter;

    FriendMessageHandler(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
            case R.id.image_down_success:// 头像图片下载成功
                if (msg.obj != null) {
                    // Only a download whose path matches a shown friend's photo URL triggers a
                    // refresh, so unrelated images cause no redraw.
                    String url = ((ImageResult) msg.obj).getPath();
                    if (adapter.containsAvatarUrl(url)) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.follow:
                // msg.obj goes through its string form, so a Long or a digit string both work;
                // anything else throws NumberFormatException.
                long followId = Long.valueOf(String.valueOf(msg.obj));
                // arg1 -1 toasts and only releases the pending id; arg1 1 releases it without a
                // toast; any other value marks the friend followed (status 0), which refreshes
                // rows and lowers the sns remain count.
                if (msg.arg1 == -1) {
                    adapter.toaster.showTextResource(R.string.friend_toast_follow,
                            Toast.LENGTH_SHORT);
                    adapter.updateFollowStatus(followId, -1);
                } else if (msg.arg1 == 1) {
                    adapter.updateFollowStatus(followId,
                            -1);
                } else {
                    adapter.updateFollowStatus(followId, 0);
                }
                break;
            case R.id.unfollow:
                long unfollowId = Long.valueOf(String.valueOf(msg.obj));
                // -1 toasts and releases the pending id; any other value sets status 1, so the row
                // shows the follow button again.
                if (msg.arg1 == -1) {
                    adapter.toaster.showTextResource(R.string.friend_toast_unfollow,
                            Toast.LENGTH_SHORT);
                    adapter.updateFollowStatus(unfollowId, -1);
                } else {
                    adapter.updateFollowStatus(unfollowId, 1);
                }
                break;
            case R.id.own_following_err:
            case R.id.own_following_network_error:// 失败
                // The id is parsed only when arg1 names a follow or unfollow request; the refresh
                // runs in every case so rows are redrawn.
                if (msg.arg1 == R.id.follow || msg.arg1 == R.id.unfollow) {
                    long userId = Long.valueOf(String.valueOf(msg.obj));
                    if (adapter.pendingFollowIds.contains(userId)) {
                        adapter.pendingFollowIds.remove(userId);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.invite_friend:
                if (msg.obj != null) {
                    // arg1 0 records a sent invite; any other value shows the invite error toast.
                    // Either way the id leaves invitingIds.
                    if (msg.arg1 == 0) {
                        adapter.invitedIds.add(msg.obj);
                    } else {
                        ToastHelper.getInstance(adapter.activity).showText(
                                ErrorMessages.getMessage(
                                                "error_tips",
                                                "sns.invite",
                                                -1), Toast.LENGTH_SHORT);
                    }
                    adapter.invitingIds.remove(msg.obj);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.friend_network_error:
                // Network errors from other requests are ignored here.
                if (msg.arg1 == R.id.invite_friend && msg.obj != null) {
                    adapter.invitingIds.remove(msg.obj);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
