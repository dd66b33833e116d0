/*
 * Opens the find-friends screen from the feed, then hides the guide and turns it off in settings.
 * It also records one "find.click" statistics action.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

import com.raldeza.bobo.activity.DCFriendActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class DCFeedFindClickListener implements View.OnClickListener {
	final DCFeedFragment fragment;

	DCFeedFindClickListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
		// The stored setting keeps the guide hidden after the feed is shown again.
		SettingManager.getInstance().setShowFindFriendsGuide(false);
		DCFriendActivity.start(fragment.getActivity());
		// The value 1 counts this single click.
		StatisticsData data = new StatisticsData();
		data.identifier = "find.click";
		data.value = 1;
		StatisticsLogUtils.logAction(data);
	}
}
