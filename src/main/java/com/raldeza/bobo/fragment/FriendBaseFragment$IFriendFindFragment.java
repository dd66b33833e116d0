package com.raldeza.bobo.fragment;

import android.os.Message;

import com.raldeza.bobo.R;

import utils.common.CmdMapping;

/**
 * Each method is tied by CmdMapping to one command id: suggestions, SNS friend count, list failure
 * and network error.
 */
public interface FriendBaseFragment$IFriendFindFragment {

    @CmdMapping(CMD_ID = R.id.get_suggest_list_from_server)
    public void onGetSuggestListFromServer(Message msg);


    @CmdMapping(CMD_ID = R.id.get_users_sns_count_from_local)
    public void onGetSnsFriendCount_RenrenAndWeibo(Message msg);

    @CmdMapping(CMD_ID = R.id.get_list_failure_from_server)
    public void onGetListError(Message msg);

    @CmdMapping(CMD_ID = R.id.get_suggest_list_network_error)
    public void onNetworkError(Message msg);
}
