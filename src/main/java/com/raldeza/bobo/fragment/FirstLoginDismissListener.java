/*
 * Dialog button listener that dismisses the dialog on any button click and does nothing else.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class FirstLoginDismissListener implements DialogInterface.OnClickListener {
	final FirstLoginDialogFragment firstLoginFragment;

	FirstLoginDismissListener(FirstLoginDialogFragment fragment) {
		this.firstLoginFragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
