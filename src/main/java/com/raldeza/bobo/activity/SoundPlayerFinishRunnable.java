package com.raldeza.bobo.activity;

import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.NotifySoundManager;

/**
 * Delayed finish step posted by SoundPlayerHandler.
 */
class SoundPlayerFinishRunnable implements Runnable {
	final SoundPlayerHandler handler;
	final Object target;

	SoundPlayerFinishRunnable(SoundPlayerHandler handler, Object target) {
		this.handler = handler;
		this.target = target;
	}

	@Override
	public void run() {
		// Checked again because another sound may have become current during the delay.
		if (handler.activity.currentPlayable != null
				&& target == handler.activity.currentPlayable) {
			if (handler.activity.currentView != null) {
				NotifyViewHolder holder = (NotifyViewHolder) handler.activity.currentView
						.getTag();
				holder.playStopImg
						.setImageResource(R.drawable.detail_page_comment_play);
				holder.playStopController.setSelected(false);
			}
			handler.activity.currentView = null;
			handler.activity.currentPlayable = null;
			// The shared sound manager is paused only when the finished sound was still current.
			final NotifySoundManager soundManager = NotifySoundManager.getInstance(handler.activity.getApplicationContext());
			soundManager.onPause();
		}
	}
}
