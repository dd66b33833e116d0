package com.raldeza.bobo.model.sound_player;

import android.media.AudioManager;

import com.raldeza.bobo.utils.AudioModeCallback;

/**
 * Follows the proximity monitor: near the ear the pcm player goes to the voice call stream.
 */
class InCallModeListener implements AudioModeCallback {
	final OnlineSoundPlayer player;

	InCallModeListener(OnlineSoundPlayer player) {
		this.player = player;
	}

	@Override
	public void onAudioModeChanged(int audioMode) {
		player.mStreamType = audioMode == AudioManager.MODE_IN_CALL ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
	}
}
