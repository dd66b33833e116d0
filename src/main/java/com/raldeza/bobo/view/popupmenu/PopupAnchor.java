/*
 * Placement modes: DROPDOWN hangs below the anchor, and LOCATION pins the menu to the bottom of
 * the anchor's window.
 */
package com.raldeza.bobo.view.popupmenu;

public enum PopupAnchor {
	DROPDOWN,LOCATION
}
