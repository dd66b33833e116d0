/*
 * Receives the PopupMenuItem chosen from the menu, called just before the menu starts closing.
 */
package com.raldeza.bobo.view.popupmenu;

public interface SoftKeyboardStatusListener {
	public void onItemSelected(PopupMenuItem item);
}
