/*
 * Click listener that logs a "click.another" statistic and then binds by loginType: 1 calls
 * bindWeibo, 2 calls bindRenren, and any other value only logs.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class SwitchSourceClickListener implements android.view.View.OnClickListener
{
	final SuggestFriendsActivity activity;

    SwitchSourceClickListener(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onClick(View v)
	{
		StatisticsData statisticsData = new StatisticsData();
		statisticsData.identifier = "click.another";
		statisticsData.value = 1;
		StatisticsLogUtils.logAction(statisticsData);
		switch (activity.loginType)
		{
		default:
			return;

		case 1:
			activity.bindWeibo();
			return;

		case 2:
			activity.bindRenren();
			return;
		}
	}
}
