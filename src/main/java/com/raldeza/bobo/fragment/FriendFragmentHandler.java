/*
 * A Handler for D_FriendFragment that acts on msg.what. Code 9001 starts the list's refresh
 * animation unless the suggestion list is showing, 9002 scrolls to the top, the two network-error
 * ids stop the indicators, get_sns_friend_count is ignored, and every other code goes to
 * receiveListMsg.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

class FriendFragmentHandler extends Handler {

	final D_FriendFragment fragment;
	
	FriendFragmentHandler(D_FriendFragment fragment){ this.fragment=fragment;}
	
	@Override
	public void handleMessage(Message msg) {
		// A null message is dropped before the switch reads msg.what.
		if (msg == null) {
			return;
		}

		switch (msg.what) {
		case 9001://开始刷新列表
			switch (fragment.mTypeAct) {
			case R.id.get_own_followings_from_local:
				fragment.mListView.startRefresh();
				break;
			case R.id.get_suggest_list_from_server:
				break;
			default:
				fragment.mListView.startRefresh();
				break;
			}
			break;
		case 9002://列表回到顶部
			fragment.mListView.setSelection(0);
			break;
		case R.id.own_following_network_error:
		case R.id.friend_network_error://列表获取出错
			// An error is applied fully only when arg1 names the list type that is currently
			// shown. Clearing mRefreshNow lets the pull listener start a new refresh.
			if(fragment.mTypeAct == msg.arg1){
				fragment.mListView.stopRefresh();
				fragment.mListView.stopLoadMore();
				fragment.mListView.setLoadMoreViewVisible(false);
				fragment.mRefreshNow = false;
				break;
			}
			// A server-followings error that arrives while the local followings are shown still
			// stops the indicators, but it leaves the load-more view as it is.
			if(fragment.mTypeAct == R.id.get_own_followings_from_local
					&& msg.arg1 == R.id.get_own_followings_from_server){
				fragment.mListView.stopRefresh();
				fragment.mListView.stopLoadMore();
				fragment.mRefreshNow = false;
			}
			break;
		case R.id.get_sns_friend_count:
			break;	
		default:
			fragment.receiveListMsg(msg);
			break;
		}

	}
}
