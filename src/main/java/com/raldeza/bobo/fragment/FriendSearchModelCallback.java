/*
 * Applies the friend-search model's server results to the search fragment through
 * IFriendSearchFragment callbacks. A search response closes the refresh or load-more spinner,
 * replaces or extends mFriendList by page and sets the paging flags. It then switches the footer
 * to either a no-result message or a hidden footer. Error callbacks only close spinners and adjust
 * paging, leaving list data and footer as they were.
 */
package com.raldeza.bobo.fragment;

import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.fragment.FriendBaseFragment.IFriendSearchFragment;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.utils.TimeUtils;

import java.util.ArrayList;

class FriendSearchModelCallback implements IFriendSearchFragment {
	final FriendSearchFragment friendSearchFragment;

	FriendSearchModelCallback(FriendSearchFragment fragment) {
		this.friendSearchFragment = fragment;
	}

	@Override
	public void onSearchFriendFromServer(Message msg) {
		// Page 1 ends a pull refresh and frees mRefreshNow for the next one; any other page ends a
		// load-more.
		if (friendSearchFragment.mCurrentPageNo == 1) {
			friendSearchFragment.mViewHolder.mListView.onRefreshComplete();
			friendSearchFragment.mRefreshNow = false;
		} else {
			friendSearchFragment.mViewHolder.mListView.onLoadMoreComplete();
		}
		// A null result clears the list and flags but leaves the footer as it is. An empty
		// non-null list instead goes through the no-result footer handling below.
		if (msg.obj == null) {
			friendSearchFragment.mHasListShow = false;
			friendSearchFragment.mHasMoreList = false;
			friendSearchFragment.mFriendAdapter.setFriendList(null);
			friendSearchFragment.mViewHolder.mListView
					.setLastRefreshTime(TimeUtils.nowMillis());
			friendSearchFragment.setListLoadShow();
		} else {
			ArrayList<FriendItem> tempList = new ArrayList<FriendItem>(
					(ArrayList<FriendItem>) msg.obj);
			// arg2 > 0 means more results unless the page has fewer than 20 items. For example,
			// arg2 = 3 with 20 items keeps mHasMoreList true, and with 19 items it becomes false.
			if (msg.arg2 > 0) {
				friendSearchFragment.mHasMoreList = true;
			} else {
				friendSearchFragment.mHasMoreList = false;
			}
			if (tempList == null || tempList.size() < 20) {
				friendSearchFragment.mHasMoreList = false;
			}
			if (friendSearchFragment.mCurrentPageNo == 1) {
				friendSearchFragment.mFriendList = tempList;
			} else {
				// Items already in mFriendList by equals are skipped, so overlapping pages add no
				// duplicates.
				for (FriendItem item : tempList) {
					if (!friendSearchFragment.mFriendList.contains(item)) {
						friendSearchFragment.mFriendList.add(item);
					}
				}
			}
			if (friendSearchFragment.mFriendList != null
					&& friendSearchFragment.mFriendList.size() != 0) {
				friendSearchFragment.mHasListShow = true;
			} else {
				friendSearchFragment.mHasListShow = false;
			}
			friendSearchFragment.mFriendAdapter
					.setFriendList(friendSearchFragment.mFriendList);
			friendSearchFragment.mViewHolder.mListView
					.setLastRefreshTime(TimeUtils.nowMillis());
			friendSearchFragment.setListLoadShow();
			// The footer's progress indicator and search button are hidden for both outcomes
			// before the branch picks the footer's final state.
			friendSearchFragment.mSearchFooterViewHolder.mFooterSearchPg
					.setVisibility(View.GONE);
			friendSearchFragment.mSearchFooterViewHolder.mSearchBtn
					.setVisibility(View.INVISIBLE);
			if (!friendSearchFragment.mHasListShow) { // 没有搜索结果
				friendSearchFragment.showLocalSearchView();

				// The footer is left as a non-clickable hint in the search hint color, with its
				// button removed from layout.
				friendSearchFragment.mSearchFooterViewHolder.mSearchText
						.setText(R.string.friend_search_no_result);
				friendSearchFragment.mSearchFooterViewHolder.mSearchText
						.setTextColor(friendSearchFragment.mContext
								.getResources().getColor(
										R.color.search_hint_color));
				friendSearchFragment.mSearchFooterViewHolder.mSearchBtn
						.setVisibility(View.GONE);
				friendSearchFragment.mSearchFooterViewHolder.mSearchFooterView
						.setClickable(false);
				friendSearchFragment.mSearchFooterViewHolder.mSearchBtn
						.setClickable(false);
			} else { // 有了结果
				friendSearchFragment.hideListFooterView();
			}

		}

	}

	@Override
	public void onGetListError(Message msg) {
		if (friendSearchFragment.mCurrentPageNo == 1) {
			friendSearchFragment.mViewHolder.mListView.onRefreshComplete();
			friendSearchFragment.mRefreshNow = false;
		} else {
			// After a failed later page the counter drops by one and the load-more footer is
			// hidden. The list keeps its earlier items.
			friendSearchFragment.mCurrentPageNo -= 1;
			friendSearchFragment.mViewHolder.mListView.onLoadMoreComplete();
			friendSearchFragment.mViewHolder.mListView
					.setLoadMoreViewVisible(false);
		}

	}

	@Override
	public void onNetworkError(Message msg) {
		// Either kind of load may be pending, so both spinners are closed and mRefreshNow is
		// reset.
		friendSearchFragment.mViewHolder.mListView.onRefreshComplete();
		friendSearchFragment.mViewHolder.mListView.onLoadMoreComplete();
		friendSearchFragment.mViewHolder.mListView.setLoadMoreViewVisible(false);
		friendSearchFragment.mRefreshNow = false;
	}

}
