/*
 * Posted by release to hide the monitor's overlay dialog and clear the reference, so a later
 * showOverlay builds a new dialog.
 */
package com.raldeza.bobo.utils;

class DismissOverlayTask implements Runnable {
	final ProximitySensorMonitor monitor;

	DismissOverlayTask(ProximitySensorMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		monitor.dismissOverlay();
		if (monitor.overlayDialog != null) {
			monitor.overlayDialog = null;
		}
	}

}
