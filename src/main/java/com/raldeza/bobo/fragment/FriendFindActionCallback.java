/*
 * Authorization listener for the friend-find screen. On success it logs a "bind" statistics event
 * tagged with the account kind and the "find" source, then asks the friend model to reload the SNS
 * friend count.
 */
package com.raldeza.bobo.fragment;

import android.content.Context;

import com.raldeza.bobo.model.auth.AuthListenerAdapter;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class FriendFindActionCallback extends AuthListenerAdapter {
	final FriendFindFragment friendFindFragment;

	FriendFindActionCallback(FriendFindFragment fragment,
			Context context) {
		super(context);
		this.friendFindFragment = fragment;
	}

	@Override
	public void onSuccess(int arg) {
		// An arg of 1 logs extra1 "rr" and 2 logs "wb". Any other value skips logging but still
		// reaches the count reload below.
		switch (arg) {
			case 1:
				StatisticsData statisticsData_rr = new StatisticsData();
				statisticsData_rr.identifier = "bind";
				statisticsData_rr.value = 1;
				statisticsData_rr.extra1 = "rr";
				statisticsData_rr.extra2 = "find";
				StatisticsLogUtils.logActionInTime(friendFindFragment.mContext,
						statisticsData_rr);
				break;
			case 2:
				StatisticsData statisticsData_wb = new StatisticsData();
				statisticsData_wb.identifier = "bind";
				statisticsData_wb.value = 1;
				statisticsData_wb.extra1 = "wb";
				statisticsData_wb.extra2 = "find";
				StatisticsLogUtils.logActionInTime(friendFindFragment.mContext,
						statisticsData_wb);
				break;
			default:
				break;
		}

		friendFindFragment.mFriendModel.loadSnsFriendCount();
	}
}
