/*
 * Handles a MediaPlayer error during local playback: releases the player, tells error listeners
 * which Playable failed, tears down the in-call monitor and resets the shared fields to FINISHED.
 */
package com.raldeza.bobo.model.sound_player;

import android.media.MediaPlayer;

import com.plugin.common.utils.LogUtil;

class ErrorListener implements android.media.MediaPlayer.OnErrorListener {
	final OnlineSoundPlayer player;

	ErrorListener(OnlineSoundPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.printDebugTag("[[OnlineSoundPlayer]]", "[mediaplayer callback] play error: " + player.mPlayable);

		mp.release();

		player.errorNotifyHandlerListener.broadcastObject(player.mPlayable);
		if (null != player.mInCallManager) {
			player.mInCallManager.pause();
			player.mInCallManager.release();
			player.mInCallManager = null;
		}

		player.mLocalMp = null;
		player.mPlayable = null;
		player.mState = PlaybackState.FINISHED;
		player.mPlayingTime = 0;

		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
