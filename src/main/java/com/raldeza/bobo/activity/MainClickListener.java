/*
 * Tab click listener for the main screen. In try-it mode, any tab click opens the try-it login,
 * and clicks on the profile and feed tabs are logged as tried. Otherwise it switches to the
 * clicked tab by view id and records that tab's online time.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View btn) {
		if (activity.isTryIt) {
			activity.openTryItLogin();

			// Buttons are matched by identity against the mapped tab views, so the submit button
			// logs nothing here.
			if (btn == activity.tabs.profileButton) {
				StatisticsData tryData = new StatisticsData();
				tryData.identifier = "try.profile";
				tryData.value = 1;
				StatisticsLogUtils.logAction(tryData);
			}
			if (btn == activity.tabs.feedButton) {
				StatisticsData tryData = new StatisticsData();
				tryData.identifier = "try.feedlist";
				tryData.value = 1;
				StatisticsLogUtils.logAction(tryData);
			}
		} else {
			activity.onTabClicked(btn.getId());
			activity.recordTabOnlineTime(btn.getId());
		}

	}

}
