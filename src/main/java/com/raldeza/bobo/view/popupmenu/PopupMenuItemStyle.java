/*
 * Row styles. In LOCATION mode, STYLE_CANCEL picks the cancel text colour list instead of the
 * normal one.
 */
package com.raldeza.bobo.view.popupmenu;

public enum PopupMenuItemStyle {
	STYLE_NORMAL, STYLE_CANCEL
}
