/*
 * Handles a tap on a list row by reporting the matching PopupMenuItem to the helper's selection
 * listener and then starting the animated close.
 */
package com.raldeza.bobo.view.popupmenu;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final PopupMenuHelper window;
	final List items;

	ItemClickListener(PopupMenuHelper window,
			List items) {
		this.window = window;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position outside the list is ignored, so nothing is reported and the menu stays open.
		if (position < 0 || position >= items.size())
			return;
		PopupMenuItem item = (PopupMenuItem) items.get(position);
		if (window.itemSelectedListener != null)
			window.itemSelectedListener.onItemSelected(item);
		window.hide();
	}
}
