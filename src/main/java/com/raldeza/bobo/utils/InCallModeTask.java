/*
 * Runs on the monitor's main-looper handler when a near reading arrives. It marks the monitor
 * in-call and turns the speaker off. It then sets MODE_IN_CALL, unless the brand workaround
 * already set a mode, and reports the resulting mode to the callback.
 */
package com.raldeza.bobo.utils;

import android.media.AudioManager;

class InCallModeTask implements Runnable {
	final ProximityListener owner;

	InCallModeTask(ProximityListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.monitor.inCallMode = true;
		owner.monitor.logDebug("[[Change to in_call mode]]>>>>>>>>>>>>");

		if (owner.monitor.audioManager.isSpeakerphoneOn()) {
			owner.monitor.audioManager.setSpeakerphoneOn(false);
		}
		if (!owner.monitor.applyDeviceWorkaround()) {
			owner.monitor.audioManager.setMode(AudioManager.MODE_IN_CALL);
			owner.monitor.audioMode = AudioManager.MODE_IN_CALL;
		}
		if (owner.monitor.callback != null) {
			owner.monitor.callback.onAudioModeChanged(owner.monitor.audioMode);
		}
	}
	
}
