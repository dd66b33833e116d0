/*
 * Delayed part of the player's finish callback. When the finished item is still the one playing,
 * it restores the play icon on the row, clears playingView and playingItem, and pauses the shared
 * NotifySoundManager.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.NotifySoundManager;

class SoundPlayerFinishRunnable implements Runnable {
	final SoundPlayerHandler handler;
	final Object target;

	SoundPlayerFinishRunnable(SoundPlayerHandler handler, Object target) {
		this.handler = handler;
		this.target = target;
	}

	@Override
	public void run() {
		// This is an identity check, so an item that started playing during the 20 ms delay is
		// left alone.
		if (handler.activity.playingItem != null
				&& target == handler.activity.playingItem) {
			if (handler.activity.playingView != null) {
				NotifyViewHolder holder = (NotifyViewHolder) handler.activity.playingView
						.getTag();
				holder.playStopImg
						.setImageResource(R.drawable.detail_page_comment_play);
				holder.playStopController.setSelected(false);
			}
			handler.activity.playingView = null;
			handler.activity.playingItem = null;
			final NotifySoundManager soundManager = NotifySoundManager.getInstance(handler.activity.getApplicationContext());
			soundManager.onPause();
		}
	}
}
