/*
 * Weibo bind button. It takes the windowFocused click lock, posts code 19 to the login handler to
 * open the Weibo connect flow, and logs the click.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class WeiboBindClickListener implements View.OnClickListener {
	final LoginActivity activity;

	WeiboBindClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Repeat taps are dropped until the login handler sets the lock back to true, for example
		// after a failed login or with no network.
		if (activity.windowFocused) {
			activity.windowFocused = false;
			activity.handler.sendEmptyMessageDelayed(
					19, 0L);

			StatisticsData weiboData = new StatisticsData();
			weiboData.identifier = "bind.click";
			weiboData.value = 1;
			weiboData.extra1 = "wb";
			weiboData.extra2 = "active";
			StatisticsLogUtils.logAction(weiboData);
		}
	}
}
