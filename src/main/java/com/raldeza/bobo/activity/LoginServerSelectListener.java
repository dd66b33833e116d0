/*
 * Confirm listener for the debug account picker. It looks up the account chosen through
 * selectedAccount and stores its token and nickname in appSettings under Renren (token type 1) or
 * Weibo (token type 2). It then starts the login task for that provider with true as the second
 * argument.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

import com.raldeza.bobo.utils.Ec2Account;

class LoginServerSelectListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final String[] items;

	LoginServerSelectListener(LoginActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	// token type 1 is Renren, 2 is Weibo ("token;;secret")
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The key is the selected row's label in lower case, so accounts has to be keyed in lower
		// case.
		Ec2Account account = activity.accounts
				.get(items[activity.selectedAccount].toLowerCase());
		if (account.tokenType == 1) {
			activity.appSettings.setRenrenToken(account.extToken);
			activity.appSettings.setRenrenUsername(account.nickname);
			activity.startLoginTask(1, true);
		} else if (account.tokenType == 2) {
			// A Weibo extToken holds token and secret joined by ;; so "abc;;xyz" gives token abc
			// and secret xyz. A value without ;; makes ids[1] throw.
			String[] ids = account.extToken.split(";;");
			activity.appSettings.setWeiboToken(ids[0]);
			activity.appSettings.setWeiboTokenSecret(ids[1]);
			activity.appSettings.setWeiboUsername(account.nickname);
			activity.startLoginTask(2, true);
		}
		// The shared index goes back to 0 after each confirm, whichever token type was handled.
		activity.selectedAccount = 0;
	}
}
