/*
 * Finish button listener that closes the guide cover screen. The 0, 0 transition means it closes
 * with no animation.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
	final MainGuideCoverActivity activity;

	GuideFinishClickListener(MainGuideCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
