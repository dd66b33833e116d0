package com.raldeza.bobo.fragment;

import android.os.Message;

import com.raldeza.bobo.R;

import utils.common.CmdMapping;

/**
 * Each method is tied by its CmdMapping annotation to one R.id command and receives the Message
 * for it. The id in the annotation decides the command, not the method name. For example,
 * onProfile_GotOtherProfileFeedError is bound to the other-profile error id.
 */
public interface IProfileFragment {

    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_more_error)
    public void onProfile_GotMoreError(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_feed_from_local)
    public void onProfile_GotFeedFromLocal(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_feed_from_server)
    public void onProfile_GotFeedFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_other_feed_from_server)
    public void onProfile_GotOtherFeedFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_other_profile_from_server)
    public void onProfile_GotOtherProfileFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_other_more_from_server)
    public void onProfile_GotOtherMoreFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_other_profile_error)
    public void onProfile_GotOtherProfileFeedError(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_other_more_error)
    public void onProfile_GotOtherMoreFeedError(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_profile_error)
    public void onProfile_GotProfileError(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_user_from_server)
    public void onProfile_UserGotFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_got_more_from_server)
    public void onProfile_GotMoreFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_change_profile)
    public void onProfileChange(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_fate_feed_listen)
    public void onFateFeedListened(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_fate_feed_add)
    public void onAddFateFeed(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_like_fate_feed)
    public void onLikeFeed(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_profile_on_listen_fate_feed)
    public void onListenFeed(Message msg);
    /**
     * Follow and unfollow are bound to online-prefixed command ids, and the comment handlers to
     * feed-prefixed ones, although they sit in this profile interface.
     */
    @CmdMapping(CMD_ID = R.id.CMD_online_on_follow)
    public void onFollow(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_online_on_follow_error)
    public void onFollowError(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_online_on_unfollow)
    public void onUnFollow(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_feed_on_add_feed_comment)
    public void onAddFateFeedComment(Message msg);
    @CmdMapping(CMD_ID = R.id.CMD_feed_on_delete_feed_comment)
    public void onDeleteComment(Message msg);
}
