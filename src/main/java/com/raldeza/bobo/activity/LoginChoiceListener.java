/*
 * Dialog click listener that stores the clicked row index as the sign-in screen's selected
 * account. The account picker's confirm listener reads this index.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class LoginChoiceListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	LoginChoiceListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedAccount = which;
	}
}
