/*
 * Dialog button listener that reads the fragment's mLoginType. It calls followRenren() for 1 or
 * followWeibo() for 2, then dismisses the dialog.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class FirstLoginFollowClickListener implements DialogInterface.OnClickListener {
	final FirstLoginDialogFragment firstLoginFragment;

	FirstLoginFollowClickListener(FirstLoginDialogFragment fragment) {
		this.firstLoginFragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, int whichButton) {
		switch (firstLoginFragment.mLoginType) {
			case 1:
				firstLoginFragment.followRenren();
				break;
			case 2:
				firstLoginFragment.followWeibo();
				break;
			default:
				break;
		}
		// The dialog is dismissed for every login type, including values that match no case.
		dialog.dismiss();
	}
}
