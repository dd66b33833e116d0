package com.raldeza.bobo.fragment;

import android.os.Message;

import com.raldeza.bobo.R;

import utils.common.CmdMapping;

/**
 * Shares the failure and network-error ids with the find screen and adds the search result id.
 */
public interface FriendBaseFragment$IFriendSearchFragment {

    @CmdMapping(CMD_ID = R.id.get_list_failure_from_server)
    public void onGetListError(Message msg);

    @CmdMapping(CMD_ID = R.id.get_suggest_list_network_error)
    public void onNetworkError(Message msg);

    @CmdMapping(CMD_ID = R.id.search_friend_from_server)
    public void onSearchFriendFromServer(Message msg);

}
