/*
 * Handles two kinds of message for the publisher info screen. A finished image download refreshes
 * the mention list adapter, and a local followings load with arg1 zero passes the following
 * friends to initFollowings.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendItem;

import java.util.List;

class PublisherInfoHandler extends Handler {
    final PublisherAdditionalInfoFragment fragment;

    PublisherInfoHandler(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case R.id.image_down_success:
                    // A download message without obj returns early and skips super.handleMessage.
                    if (msg.obj != null) {
                        if (fragment.mAtListAdapter != null) {
                            fragment.mAtListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
                case R.id.get_own_followings_from_local:
                    // Only arg1 zero is acted on, and a null or empty list from
                    // getFollowingFriends is ignored.
                    if (msg.arg1 == 0) {
                        final List<FriendItem> list = fragment.mFriendModel.getFollowingFriends();
                        if (list != null && list.size() > 0) {
                            fragment.initFollowings(list);
                        }
                    }
                    break;
            }
        }

        super.handleMessage(msg);
    }
}
