/*
 * Runs when a locally played file finishes: releases the MediaPlayer, gives up audio focus if
 * play() took it, tells finish listeners which Playable ended, tears down the in-call monitor and
 * resets the shared player fields to FINISHED.
 */
package com.raldeza.bobo.model.sound_player;

import android.media.MediaPlayer;

import com.plugin.common.utils.LogUtil;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final OnlineSoundPlayer player;

	CompletionListener(OnlineSoundPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.printDebugTag("[[OnlineSoundPlayer]]", "[mediaplayer callback] play finished: " + player.mPlayable);

		mp.release();
		player.resumeAudioManager();

		// The broadcast comes before mPlayable is cleared, so listeners get the finished item
		// rather than null.
		player.finishNotifyHandlerListener.broadcastObject(player.mPlayable);
		if (null != player.mInCallManager) {
			player.mInCallManager.pause();
			player.mInCallManager.release();
			player.mInCallManager = null;
		}

		player.mLocalMp = null;
		player.mPlayable = null;
		player.mState = PlaybackState.FINISHED;
		player.mPlayingTime = 0;
	}
}
