/*
 * Runs 500 ms after a far reading. It clears in-call state, turns the speaker on, sets
 * MODE_NORMAL, reports that mode to the callback and hides the overlay. The listener removes all
 * pending tasks on each reading, so a near reading within the delay cancels this task.
 */
package com.raldeza.bobo.utils;

import android.media.AudioManager;

class NormalModeTask implements Runnable {
	final ProximityListener owner;

	NormalModeTask(ProximityListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
            owner.monitor.inCallMode = false;
            owner.monitor.logDebug("[[Change to normal mode]]>>>>>>>>>>>>");
           
            if (!owner.monitor.audioManager.isSpeakerphoneOn()) {
                owner.monitor.audioManager.setSpeakerphoneOn(true);
            }
            owner.monitor.audioManager.setMode(AudioManager.MODE_NORMAL);
            owner.monitor.audioMode = AudioManager.MODE_NORMAL;
            if (owner.monitor.callback != null) {
                owner.monitor.callback.onAudioModeChanged(owner.monitor.audioMode);
            }
            owner.monitor.dismissOverlay();
		
	}
}
