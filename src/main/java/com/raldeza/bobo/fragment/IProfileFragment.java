/*
 * Declares the handlers a profile screen provides for profile, feed, follow, like, listen and
 * comment events. Each handler takes an android.os.Message, and its CmdMapping annotation ties it
 * to one R.id command id. The interface holds no state and fixes no order of calls. Nothing here
 * chooses which handler runs; it only fixes the pairs of id and method.
 */
package com.raldeza.bobo.fragment;

import android.os.Message;

import com.raldeza.bobo.R;

import utils.common.CmdMapping;

/**
 * An implementing class must supply every handler below, even for events it ignores.
 */
public interface IProfileFragment {

    /**
     * Errors come in pairs: one for the first list load and one for loading more. Keep the "list"
     * and "more" ids matched to the right method.
     */
    @CmdMapping(CMD_ID = R.id.profile_list_got_more_from_server_err)
    public void onProfile_GotMoreError(Message msg);
    /**
     * The local and server deliveries of the own feed use separate ids, so each source reaches its
     * own handler.
     */
    @CmdMapping(CMD_ID = R.id.profileinfo_got_list_from_local)
    public void onProfile_GotFeedFromLocal(Message msg);
    @CmdMapping(CMD_ID = R.id.profileinfo_got_list_from_server)
    public void onProfile_GotFeedFromServer(Message msg);
    /**
     * The ids named "other..." are separate from the own-profile ids above, so the same kind of
     * event gets its own handler for each.
     */
    @CmdMapping(CMD_ID = R.id.otherprofileinfo_got_list_from_server)
    public void onProfile_GotOtherFeedFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.otheruserinfo_got_list_from_server)
    public void onProfile_GotOtherProfileFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.otherinfo_got_list_from_server)
    public void onProfile_GotOtherMoreFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.otherprofile_list_got_list_from_server_err)
    public void onProfile_GotOtherProfileFeedError(Message msg);
    @CmdMapping(CMD_ID = R.id.otherprofile_list_got_more_from_server_err)
    public void onProfile_GotOtherMoreFeedError(Message msg);
    @CmdMapping(CMD_ID = R.id.profile_list_got_list_from_server_err)
    public void onProfile_GotProfileError(Message msg);
    @CmdMapping(CMD_ID = R.id.userinfo_got_list_from_server)
    public void onProfile_UserGotFromServer(Message msg);
    @CmdMapping(CMD_ID = R.id.profile_list_got_more_from_server)
    public void onProfile_GotMoreFromServer(Message msg);
    /**
     * Profile edits and the fate feed list, like and listen events use ids that are not named
     * after profile lists.
     */
    @CmdMapping(CMD_ID = R.id.edit_profile_model)
    public void onProfileChange(Message msg);
    @CmdMapping(CMD_ID = R.id.fate_feed_list_changed)
    public void onFateFeedListened(Message msg);
    @CmdMapping(CMD_ID = R.id.fate_feed_list_new_feed)
    public void onAddFateFeed(Message msg);
    @CmdMapping(CMD_ID = R.id.like_dispatcher_feed_is_liked)
    public void onLikeFeed(Message msg);
    @CmdMapping(CMD_ID = R.id.listener_dispatcher_feed_is_listened)
    public void onListenFeed(Message msg);
    /**
     * Follow and unfollow are bound to the following model's ids, and the comment handlers to the
     * comments' ids, although they sit in this profile interface.
     */
    @CmdMapping(CMD_ID = R.id.follow)
    public void onFollow(Message msg);
    @CmdMapping(CMD_ID = R.id.own_following_network_error)
    public void onFollowError(Message msg);
    @CmdMapping(CMD_ID = R.id.unfollow)
    public void onUnFollow(Message msg);
    @CmdMapping(CMD_ID = R.id.fate_feed_comment_list_new_comment)
    public void onAddFateFeedComment(Message msg);
    @CmdMapping(CMD_ID = R.id.comment_dispatcher_comment_is_deleted)
    public void onDeleteComment(Message msg);
}
