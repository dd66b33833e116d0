/*
 * Filters the user's following list locally as the search text changes. Each nickname that
 * contains the query, ignoring case, is kept, and its match offset is recorded by user id for
 * highlighting. The matches are sorted with FriendNameComparator and handed to the adapter. An
 * empty query clears the adapter list and hides the footer.
 */
package com.raldeza.bobo.fragment;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.FriendNameComparator;

import java.util.ArrayList;
import java.util.Collections;

class FriendSearchQueryListener implements OnQueryTextListener {
	final FriendSearchFragment friendSearchFragment;

	FriendSearchQueryListener(FriendSearchFragment fragment) {
		this.friendSearchFragment = fragment;
	}

	@Override
	public boolean onQueryTextChange(String s) {

		friendSearchFragment.setListLoadShow();
		friendSearchFragment.mSearchName = s.toString();

		// mFriendList and mHLightPosition are replaced and filled while holding mLock, so code
		// synchronizing on the same lock sees them change together.
		synchronized (friendSearchFragment.mLock) {

			if (friendSearchFragment.mSearchName.length() > 0) {
				friendSearchFragment.mFriendList = (ArrayList<FriendItem>) friendSearchFragment.mOwnFollowingModel
						.getFollowingFriends();
				// Offsets from an earlier query are cleared first so they do not mix with the new
				// matches.
				friendSearchFragment.mHLightPosition.clear();
				friendSearchFragment.showLocalSearchView();

				if (friendSearchFragment.mFriendList != null
						&& friendSearchFragment.mFriendList.size() > 0) {

					ArrayList<FriendItem> tempList = new ArrayList<FriendItem>();
					for (FriendItem item : friendSearchFragment.mFriendList) {

						// Matching is case-insensitive. For example, nickname "AnnaB" with query
						// "NA" gives "annab" containing "na" at offset 2, stored under the item's
						// userId.
						String name = item.nickname.toLowerCase();
						String sn = friendSearchFragment.mSearchName
								.toLowerCase();
						if (name.contains(sn)) {
							tempList.add(item);
							friendSearchFragment.mHLightPosition.put(
									item.userId, name.indexOf(sn));
						}

					}
					Collections.sort(tempList, new FriendNameComparator(
							friendSearchFragment.mSearchName));

					friendSearchFragment.mFriendAdapter.setSearchResult(tempList,
							friendSearchFragment.mHLightPosition,
							friendSearchFragment.mSearchName);
				}
			} else {
				friendSearchFragment.mFriendAdapter.setFriendList(null);
				friendSearchFragment.hideListFooterView();
			}

			return false;
		}
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		return false;
	}
}
