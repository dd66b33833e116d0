/*
 * The three stages of playback, in order: loading, playing, finished.
 */
package com.raldeza.bobo.model.sound_player;

public enum PlaybackState {
	LOADING, PLAYING, FINISHED
}
