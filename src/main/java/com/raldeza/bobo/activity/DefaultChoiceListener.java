/*
 * Dialog click listener that resets the sign-in screen's selected account index to 0, whichever
 * button was pressed.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class DefaultChoiceListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	DefaultChoiceListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedAccount = 0;
	}
}
