/*
 * Long-press handler that appends the device build info to the AboutActivity version label and
 * returns true, so the long click is consumed.
 */
package com.raldeza.bobo.activity.setting;

import android.view.View;

import com.raldeza.bobo.utils.AppUtil;

class AboutLongClickListener implements View.OnLongClickListener {
	final AboutActivity activity;

	AboutLongClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.versionText.setText(activity.versionName + " " + AppUtil.deviceInfo.buildInfo);
		return true;
	}
}
