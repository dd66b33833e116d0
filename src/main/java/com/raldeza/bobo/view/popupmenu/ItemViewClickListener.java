/*
 * Handles taps on views of a custom menu layout. It puts the tapped view's id into a fresh
 * PopupMenuItem as its icon resource, reports that item and closes the menu.
 */
package com.raldeza.bobo.view.popupmenu;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {
	final PopupMenuHelper window;
	final int viewId;

	ItemViewClickListener(PopupMenuHelper window, int viewId) {
		this.window = window;
		this.viewId = viewId;
	}

	@Override
	public void onClick(View v) {
		PopupMenuItem item = new PopupMenuItem(window.context);
		item.setIconRes(viewId);
		if (window.itemSelectedListener != null)
			window.itemSelectedListener.onItemSelected(item);
		window.hide();
	}
}
