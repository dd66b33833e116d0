/*
 * Runnable whose run does nothing; the clear-notifications dialog uses it as its cancel action.
 */
package com.raldeza.bobo.activity.setting;

class EmptyRunnable implements Runnable {
	final SettingMainActivity activity;

	EmptyRunnable(SettingMainActivity fragment) {
		this.activity = fragment;
	}

	@Override
	public void run() {
	}
}
