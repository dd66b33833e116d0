/*
 * Applies friend-find model results to the fragment through IFriendFindFragment callbacks. A
 * response ends the refresh or load-more spinner and either replaces mFriendList or appends to it,
 * depending on mCurrentPageNo. It then sets the paging and list-shown flags and redraws the
 * suggestion header and list. Each list outcome (data, error, network failure) clears
 * mSuggestLoading before showSuggestHeader runs, so the header stops showing loading.
 */
package com.raldeza.bobo.fragment;

import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.fragment.FriendBaseFragment.IFriendFindFragment;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.utils.TimeUtils;

import java.util.ArrayList;

class FriendFindModelCallback implements IFriendFindFragment {
	final FriendFindFragment friendFindFragment;

	FriendFindModelCallback(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void onGetSuggestListFromServer(Message msg) {
		// Page 1 is a pull refresh, so its spinner is closed and mRefreshNow is released. Later
		// pages close the load-more footer instead.
		if (friendFindFragment.mCurrentPageNo == 1) {
			friendFindFragment.mViewHolder.mListView.onRefreshComplete();
			friendFindFragment.mRefreshNow = false;
		} else {
			friendFindFragment.mViewHolder.mListView.onLoadMoreComplete();
		}
		// A null result means no data: the adapter list, the more-pages flag and the list-shown
		// flag are all cleared.
		if (msg.obj == null) {
			friendFindFragment.mHasListShow = false;
			friendFindFragment.mHasMoreList = false;
			friendFindFragment.mFriendAdapter.setFriendList(null);
			friendFindFragment.mViewHolder.mListView
					.setLastRefreshTime(TimeUtils.nowMillis());

			friendFindFragment.mSuggestLoading = false;
			friendFindFragment.showSuggestHeader();
			friendFindFragment.setListLoadShow();
		} else {
			ArrayList<FriendItem> tempList = new ArrayList<FriendItem>(
					(ArrayList<FriendItem>) msg.obj);
			// arg2 > 0 signals more data, but a page shorter than 20 items overrides it. For
			// example, arg2 = 1 with 12 items leaves mHasMoreList false, and with 20 items it
			// stays true.
			if (msg.arg2 > 0) {
				friendFindFragment.mHasMoreList = true;
			} else {
				friendFindFragment.mHasMoreList = false;
			}
			if (tempList == null || tempList.size() < 20) {
				friendFindFragment.mHasMoreList = false;
			}
			if (friendFindFragment.mCurrentPageNo == 1) {
				friendFindFragment.mFriendList = tempList;
			} else {
				// Appended items already present by equals are skipped, so an item returned on two
				// overlapping pages is shown once.
				for (FriendItem item : tempList) {
					if (!friendFindFragment.mFriendList.contains(item)) {
						friendFindFragment.mFriendList.add(item);
					}
				}
			}
			// The list-shown flag follows the merged list, not the page just received.
			if (friendFindFragment.mFriendList != null
					&& friendFindFragment.mFriendList.size() != 0)
				friendFindFragment.mHasListShow = true;
			else
				friendFindFragment.mHasListShow = false;

			friendFindFragment.mSuggestLoading = false;
			friendFindFragment.mFriendAdapter
					.setFriendList(friendFindFragment.mFriendList);
			friendFindFragment.mViewHolder.mListView
					.setLastRefreshTime(TimeUtils.nowMillis());

			friendFindFragment.showSuggestHeader();
			friendFindFragment.setListLoadShow();
		}

	}

	@Override
	public void onGetListError(Message msg) {
		if (friendFindFragment.mCurrentPageNo == 1) {
			friendFindFragment.mViewHolder.mListView.onRefreshComplete();
			friendFindFragment.mRefreshNow = false;
		} else {
			// On a later-page error the page counter drops by one and the load-more footer is
			// hidden. Items already loaded stay in the list.
			friendFindFragment.mCurrentPageNo -= 1;
			friendFindFragment.mViewHolder.mListView.onLoadMoreComplete();
			friendFindFragment.mViewHolder.mListView
					.setLoadMoreViewVisible(false);
		}

		friendFindFragment.mSuggestLoading = false;
		friendFindFragment.showSuggestHeader();
	}

	@Override
	public void onNetworkError(Message msg) {
		// A network error may interrupt either a refresh or a load-more, so both completions are
		// signalled and mRefreshNow is released whatever the page.
		friendFindFragment.mViewHolder.mListView.onRefreshComplete();
		friendFindFragment.mViewHolder.mListView.onLoadMoreComplete();
		friendFindFragment.mViewHolder.mListView.setLoadMoreViewVisible(false);
		friendFindFragment.mRefreshNow = false;

		friendFindFragment.mSuggestLoading = false;
		friendFindFragment.showSuggestHeader();
	}

	@Override
	public void onGetSnsFriendCount_RenrenAndWeibo(Message msg) {
		// Only the remaining-count display is refreshed; list data and loading flags stay as they
		// are.
		LogUtil.printInfo("onGetSnsFriendCount_RenrenAndWeibo");
		friendFindFragment.setRemainCountOnTheThirdFriendItem();
	}
}
