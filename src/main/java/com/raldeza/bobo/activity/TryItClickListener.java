package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class TryItClickListener implements View.OnClickListener {
	final LoginActivity activity;

	TryItClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same click lock as the bind buttons; the sign-in screen opens it again when it shows.
		if (activity.windowFocused) {
			activity.windowFocused = false;
			StatisticsData tryitData = new StatisticsData();
			tryitData.identifier = "try.click";
			tryitData.value = 1;
			StatisticsLogUtils.logAction(tryitData);
			// The handler runs this after the click returns, so the event is logged first.
			activity.handler.sendEmptyMessageDelayed(20, 0L);
		}
	}
}
