/*
 * Handles pull-to-refresh and load-more for a DCProfileFragment. It uses mProfileModel when the
 * local user is shown and mOtherModelHelper otherwise.
 */
package com.raldeza.bobo.fragment;

import utils.common.SystemService;

import com.raldeza.bobo.model.profile.OtherProfileModel;
import com.raldeza.bobo.view.RefreshListener;

class ProfilePullListener implements RefreshListener {

	final DCProfileFragment fragment;
	
	ProfilePullListener(DCProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		// Playback is stopped before any refresh begins.
		fragment.mPlayer.stop();
		if (fragment.isLocalUser()) {
			if (fragment.mProfileModel != null) {
				fragment.mProfileModel.startGetUserFromServer(fragment.mUserId);
			}
		} else {
			// The helper is created on first use with the application and given fragment.mHandler
			// as its handler.
			if (fragment.mOtherModelHelper == null) {
				fragment.mOtherModelHelper = new OtherProfileModel(SystemService
						.sApplication);
				fragment.mOtherModelHelper.registerHandler(fragment.mHandler);
			}
			fragment.mOtherModelHelper.startGetUserFromServer(fragment.mUserHeadUrl,
					fragment.mUserId, fragment.mIsAutoRefresh);
		}
		// mIsAutoRefresh is sent only once and then cleared, so every later pull passes false.
		if (fragment.mIsAutoRefresh) {
			fragment.mIsAutoRefresh = false;
		}
	}

	@Override
	public void onLoadMore() {
		if (fragment.isLocalUser()) {
			// Load-more does nothing until both the list view and the matching model exist.
			if (fragment.mHolder.mProfileListView != null && fragment.mProfileModel != null)
				fragment.mProfileModel.startGetMoreFeedList(fragment.mUserId);
		} else {
			if (fragment.mHolder.mProfileListView != null&&fragment.mOtherModelHelper!=null)
				fragment.mOtherModelHelper.startGetMoreFeedList(fragment.mUserId);
		}

	}
}
