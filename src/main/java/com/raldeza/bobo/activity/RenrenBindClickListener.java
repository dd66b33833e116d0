/*
 * Renren bind button. It takes the windowFocused click lock, posts code 18 to the login handler to
 * open the Renren connect flow, and logs the click.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class RenrenBindClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RenrenBindClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// While the lock is false, taps are dropped. It is set to true again, for example, by a
		// failed login or missing network in the login handler.
		if (activity.windowFocused) {
			activity.windowFocused = false;
			activity.handler.sendEmptyMessageDelayed(
					18, 0L);

			StatisticsData rrData = new StatisticsData();
			rrData.identifier = "bind.click";
			rrData.value = 1;
			rrData.extra1 = "rr";
			rrData.extra2 = "active";
			StatisticsLogUtils.logAction(rrData);
		}
	}
}
