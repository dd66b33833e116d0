/*
 * Holds the menu state shared by PopupMenuHelper and PopupMenuAdapter: the ordered item list, plus
 * selectedIndex and two view-id arrays that tryShow reads only when the list is empty.
 */
package com.raldeza.bobo.view.popupmenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class BaseActivity {
	private Context context;
	private int selectedIndex;
	private List<PopupMenuItem> items;
	private int [] visibleIds;
	private int [] hiddenIds;

	public BaseActivity(Context context) {
		this.context = context;
		this.items = new ArrayList<PopupMenuItem>();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void addItem(PopupMenuItem item) {
		items.add(item);
	}

	public void addItemAt(PopupMenuItem item,int position){
		items.add(position, item);
	}

	public int [] getHiddenIds() {
		return hiddenIds;
	}

	public int [] getVisibleIds(){
		return visibleIds;
	}

	/**
	 * Returns the live list rather than a copy, so the adapter and the click listener see later
	 * additions.
	 */
	public List<PopupMenuItem> getItems() {
		return items;
	}
}
