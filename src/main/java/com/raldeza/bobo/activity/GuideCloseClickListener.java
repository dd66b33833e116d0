/*
 * Click listener that closes the guide cover screen. Passing 0, 0 to overridePendingTransition
 * turns off the closing animation.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {
	final MainGuideCoverActivity activity;

	GuideCloseClickListener(MainGuideCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
