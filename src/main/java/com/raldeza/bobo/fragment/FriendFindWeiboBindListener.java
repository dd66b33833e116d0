/*
 * Dialog button listener that logs two statistics events and then starts authorization for account
 * kind "wb" through the fragment's auth model. mAuthListener receives the outcome.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class FriendFindWeiboBindListener implements DialogInterface.OnClickListener {
	final FriendFindFragment friendFindFragment;

	FriendFindWeiboBindListener(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, int whichButton) {
		StatisticsData statisticsData_wb = new StatisticsData();
		statisticsData_wb.identifier = "bind.click";
		statisticsData_wb.value = 1;
		statisticsData_wb.extra1 = "wb";
		statisticsData_wb.extra2 = "find";
		StatisticsLogUtils.logAction(statisticsData_wb);

		// The "find.sns" event records the bind state read before authorizing: extra2 is "0" when
		// getWeiboBindState() returns 0 and "1" for any other value.
		StatisticsData statisticsData1 = new StatisticsData();
		statisticsData1.identifier = "find.sns";
		statisticsData1.value = 1;
		statisticsData1.extra1 = "wb";
		if (friendFindFragment.mSettingManager.getWeiboBindState() == 0) {
			statisticsData1.extra2 = "0";
		} else {
			statisticsData1.extra2 = "1";
		}
		StatisticsLogUtils.logAction(statisticsData1);

		friendFindFragment.mAuthModel.authorizeWeibo(
				friendFindFragment.getActivity(),
				friendFindFragment.mAuthListener);
	}
}
