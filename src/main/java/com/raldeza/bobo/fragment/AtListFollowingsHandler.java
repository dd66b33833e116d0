/*
 * Runs on the Handler's looper and updates AtListFragment from two messages. A finished image
 * download refreshes the list adapter, and a local followings load either fills the list or swaps
 * it for the empty region. Other messages only reach super.handleMessage.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendItem;

import java.util.List;

/**
 * Same message handling as PublisherInfoHandler, but for AtListFragment. It also shows an empty
 * state when no followings load.
 */
class AtListFollowingsHandler extends Handler {
    final AtListFragment fragment;

    AtListFollowingsHandler(AtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case R.id.image_down_success:
                    if (msg.obj != null) {
                        if (fragment.mAtListAdapter != null) {
                            fragment.mAtListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null obj returns early, skipping super.handleMessage.
                        return;
                    }
                    break;
                default:
                    break;
                case R.id.get_own_followings_from_local:
                    // Only arg1 equal to 0 is acted on; any other value leaves the views
                    // unchanged.
                    if (msg.arg1 == 0) {
                        final List<FriendItem> list = fragment.mFriendModel.getFollowingFriends();
                        // A null or empty list shows the empty region in place of the list view
                        // instead of initializing it.
                        if (list != null && list.size() > 0) {
                            fragment.initFollowings(list);
                        } else {
                            fragment.mEmptyRegion.setVisibility(View.VISIBLE);
                            fragment.mAtListLv.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        // Runs for every message except an image message with a null obj, and it also runs for a
        // null msg.
        super.handleMessage(msg);
    }
}
