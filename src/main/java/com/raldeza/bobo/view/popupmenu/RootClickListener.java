/*
 * Closes the menu with its animation when the LOCATION layout's root view is tapped.
 */
package com.raldeza.bobo.view.popupmenu;

import android.view.View;

class RootClickListener implements View.OnClickListener {
	
	final PopupMenuHelper window;
	RootClickListener(PopupMenuHelper window){
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		window.hide();
	}
	
}
