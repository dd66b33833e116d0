/*
 * Click listener on the suggestion footer, which SuggestMessageHandler attaches once a nonzero
 * friend count arrives. It logs a "click.another" statistic, empties the activity's selectedIds
 * when that set exists, and then opens the friend selector.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class AnotherClickListener implements android.view.View.OnClickListener
{
	final SuggestMessageHandler handler;

    AnotherClickListener(SuggestMessageHandler suggestmessagehandler)
    {
		handler = suggestmessagehandler;
	}

	@Override
	public void onClick(View v)
	{
		StatisticsData statisticsData = new StatisticsData();
		statisticsData.identifier = "click.another";
		statisticsData.value = 1;
		StatisticsLogUtils.logAction(statisticsData);
		if (handler.activity.selectedIds != null)
		{
			handler.activity.selectedIds.clear();
		}
		// The numbers are swapped: loginType 1 opens selector 2 and loginType 2 opens selector 1.
		// Any other loginType opens nothing, but the statistic is logged and the ids are cleared
		// anyway.
		switch (handler.activity.loginType)
		{
		case 1:
			handler.activity.openFriendSelector(2);
			return;

		case 2:
			handler.activity.openFriendSelector(1);
			return;
		}
	}
}
