/*
 * Runs on the main looper and applies messages from the playback threads to the shared player
 * state. Each case acts only when msg.obj is still the current Playable and the play mode matches,
 * so messages from a stopped or replaced playback are ignored. Error and finish messages stop the
 * pipeline, start and loading messages change the state once, and progress messages update
 * mPlayingTime and notify listeners.
 */
package com.raldeza.bobo.model.sound_player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SoundPlayerHandler extends Handler {
	final OnlineSoundPlayer player;

	SoundPlayerHandler(OnlineSoundPlayer player, Looper looper) {
		super(looper);
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // error
			if (player.mPlayable == msg.obj && !player.mIsLocalPlay) {
				player.errorNotifyHandlerListener.broadcastObject(msg.obj);
				// Passes false for notify because the error was just broadcast, so no stop
				// broadcast is sent as well.
				player.stopInternal(false, true);
			}
			break;
		case 1: // finished
			if (player.mPlayable == msg.obj && !player.mIsLocalPlay) {
				player.finishNotifyHandlerListener.broadcastObject(msg.obj);
				player.stopInternal(false, true);
			}
			break;
		case 2: // start
			if (player.mPlayable == msg.obj && !player.mIsLocalPlay && player.mState != PlaybackState.PLAYING) {
				player.mState = PlaybackState.PLAYING;

				player.startNotifyHandlerListener.broadcastObject(msg.obj);
			}
			break;
		case 3: // loading
			if (player.mPlayable == msg.obj && !player.mIsLocalPlay && player.mState != PlaybackState.LOADING) {
				player.mState = PlaybackState.LOADING;

				player.loadingNotifyHandlerListener.broadcastArgs(player.mPlayingTime, 0, msg.obj);
			}
			break;
		case 4: // local playback progress, polled every 100 ms
			if (player.mPlayable == msg.obj && player.mIsLocalPlay && player.mState == PlaybackState.PLAYING) {
				if (null == player.mLocalMp) {
					break;
				}

				int cur = player.mLocalMp.getCurrentPosition();

				if (player.mPlayingTime < cur) {
					player.mPlayingTime = cur;

					player.progressNotifyHandlerListener.broadcastArgs(cur, 0, msg.obj);
				}
				// Reposts itself every 100 ms while playing; the loop ends once the state leaves
				// PLAYING or the Playable changes.
				sendMessageDelayed(obtainMessage(4, msg.obj), 100L);
			}
			break;

		case 5: // online playback progress reported by the pcm player
			if (player.mPlayable == msg.obj && !player.mIsLocalPlay && player.mState == PlaybackState.PLAYING) {
				player.mPlayingTime = msg.arg1;

				player.progressNotifyHandlerListener.broadcastArgs(msg.arg1, 0, msg.obj);
			}
		}
	}
}
