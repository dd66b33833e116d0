/*
 * Callback that PopupMenuHelper.onDismiss calls, when one is set, after the window closes.
 */
package com.raldeza.bobo.view.popupmenu;

public interface DismissListener {
	public void onDismissed();
}
