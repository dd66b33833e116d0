/*
 * Has the text-comment fragment dismiss its dialog when a dialog button is clicked.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class ComTextDismissDialogListener implements DialogInterface.OnClickListener {
	final ComTextFragment	fragment;

	ComTextDismissDialogListener(final ComTextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		fragment.dismissDialog();
	}
}
