/*
 * Dialog button listener that logs two statistics events and then starts authorization for account
 * kind "rr" through the fragment's auth model. mAuthListener receives the outcome.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class FriendFindRenrenBindListener implements DialogInterface.OnClickListener {
	final FriendFindFragment friendFindFragment;

	FriendFindRenrenBindListener(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, int whichButton) {
		StatisticsData statisticsData_rr = new StatisticsData();
		statisticsData_rr.identifier = "bind.click";
		statisticsData_rr.value = 1;
		statisticsData_rr.extra1 = "rr";
		statisticsData_rr.extra2 = "find";
		StatisticsLogUtils.logAction(statisticsData_rr);

		// The "find.sns" event records the bind state read before authorizing: extra2 is "0" when
		// getRenrenBindState() returns 0 and "1" for any other value.
		StatisticsData statisticsData1 = new StatisticsData();
		statisticsData1.identifier = "find.sns";
		statisticsData1.value = 1;
		statisticsData1.extra1 = "rr";
		if (friendFindFragment.mSettingManager.getRenrenBindState() == 0) {
			statisticsData1.extra2 = "0";
		} else {
			statisticsData1.extra2 = "1";
		}
		StatisticsLogUtils.logAction(statisticsData1);

		friendFindFragment.mAuthModel.authorizeRenren(
				friendFindFragment.getActivity(),
				friendFindFragment.mAuthListener);
	}
}
