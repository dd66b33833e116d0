/*
 * Lists the handler methods a feed list fragment must provide, each tied to one kind of Message by
 * the command ID in its @CmdMapping annotation. They cover reading from local storage, a default
 * feed, the first server page and later pages (each server load with its own success and error
 * handler), along with list changes, added feeds, and like, listen and comment events.
 */
package com.raldeza.bobo.fragment;

import android.os.Message;

import utils.common.CmdMapping;

public interface IFeedListFragment {
	@CmdMapping(CMD_ID = 2131165200)
	abstract void onGetNewMessage(Message msg);

	@CmdMapping(CMD_ID = 2131165201)
	abstract void onGetFromLocal(Message msg);

	@CmdMapping(CMD_ID = 2131165204)
	abstract void onGetDefaultFeedFromServer_Success(Message msg);

	@CmdMapping(CMD_ID = 2131165207)
	abstract void onGetDefaultFeedFromServer_Error(Message msg);

	@CmdMapping(CMD_ID = 2131165202)
	abstract void onGetFromServer_Success(Message msg);

	@CmdMapping(CMD_ID = 2131165205)
	abstract void onGetFromServer_Error(Message msg);

	@CmdMapping(CMD_ID = 2131165203)
	abstract void onGetMoreFromServer_Success(Message msg);

	@CmdMapping(CMD_ID = 2131165206)
	abstract void onGetMoreFromServer_Error(Message msg);

	@CmdMapping(CMD_ID = 2131165274)
	abstract void onFeedListChange(Message msg);

	@CmdMapping(CMD_ID = 2131165275)
	abstract void onAddFateFeed(Message msg);

	/** 点赞、评论、播放 **/

	@CmdMapping(CMD_ID = 2131165342)
	abstract void onFeedLike(Message msg);

	@CmdMapping(CMD_ID = 2131165343)
	abstract void onFeedListened(Message msg);

	@CmdMapping(CMD_ID = 2131165284)
	abstract void onAddComment(Message msg);

	@CmdMapping(CMD_ID = 2131165344)
	abstract void onDeleteComment(Message msg);

}
