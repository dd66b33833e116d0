/*
 * Record button listener for the main screen that acts only while the activity is resumed. In
 * try-it mode it reacts only on the feed tab: the feed fragment's canTryIt decides between
 * starting a new feed and opening the try-it login. Signed-in users always start a new feed, and
 * the selected tab is logged as the location.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class RecordClickListener implements View.OnClickListener {
	final MainActivity activity;

	RecordClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isResumed()) {
			if (activity.isTryIt) {
				if (activity.tabs.feedButton.isSelected()) {
					if (activity.feedFragment.canTryIt()) {
						activity.startNewFeed();

						StatisticsData pubData = new StatisticsData();
						pubData.identifier = "try.record";
						pubData.value = 1;
						StatisticsLogUtils.logAction(pubData);
					} else {
						activity.openTryItLogin();
					}
				}
			} else {
				activity.startNewFeed();
				// Location stays empty when neither tab is selected. Profile wins if both report
				// as selected.
				String location = "";
				StatisticsData recordData = new StatisticsData();
				recordData.identifier = "feed.record";
				recordData.value = 1;
				if (activity.tabs.feedButton.isSelected())
					location = "feed";
				if (activity.tabs.profileButton.isSelected())
					location = "profile";
				recordData.extra1 = location;
				StatisticsLogUtils.logAction(recordData);
			}
		}
	}
}
