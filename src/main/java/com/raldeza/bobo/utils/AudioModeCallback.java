/*
 * Receives the new audio mode value after a proximity-driven mode switch.
 */
package com.raldeza.bobo.utils;

public interface AudioModeCallback {
	void onAudioModeChanged(int audioMode);
}
