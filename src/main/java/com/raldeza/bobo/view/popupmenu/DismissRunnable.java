/*
 * Runs after hide's closing animations to close a still-showing window and clear the helper's
 * dismissing flag.
 */
package com.raldeza.bobo.view.popupmenu;

class DismissRunnable implements Runnable {
	final PopupMenuHelper window;

	DismissRunnable(PopupMenuHelper window) {
		this.window = window;
	}

	@Override
	public void run() {
		if (window.isShowing()) {
			window.popupWindow.dismiss();
			window.dismissing = false;
		}
	}
}
