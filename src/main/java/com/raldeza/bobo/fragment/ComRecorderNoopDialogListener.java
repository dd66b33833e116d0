/*
 * Gives a dialog button that closes the dialog and does nothing more.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class ComRecorderNoopDialogListener implements DialogInterface.OnClickListener {
	final ComRecorderFragment fragment;

	ComRecorderNoopDialogListener(ComRecorderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing
	}
}
