/*
 * Posted by the listener to show the monitor's dimming overlay on the main looper.
 */
package com.raldeza.bobo.utils;

class ShowOverlayTask implements Runnable {
	final ProximityListener owner;

	ShowOverlayTask(ProximityListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.monitor.showOverlay();
	}

}
