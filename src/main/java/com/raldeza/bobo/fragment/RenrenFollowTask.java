/*
 * Runnable that sends a follow request for the current user id with type 1, built by
 * UserFollowSnsPageBuilder. It logs a debug message when the result code is non-zero or a
 * NetworkException is thrown.
 */
package com.raldeza.bobo.fragment;

import android.util.Log;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserFollowSnsPageBuilder;
import com.raldeza.bobo.setting.SettingManager;

class RenrenFollowTask implements Runnable {
	final FirstLoginDialogFragment firstLoginFragment;

	RenrenFollowTask(FirstLoginDialogFragment fragment) {
		this.firstLoginFragment = fragment;
	}

	@Override
	public void run() {
		try {
			// Any non-zero result counts as failure. The outcome is only logged and is not
			// reported back to the fragment.
			if (InternetClient.sendRequest(
					firstLoginFragment.getActivity(),
					new UserFollowSnsPageBuilder(SettingManager.getInstance()
							.getUserId(), 1).getRequest()).result != 0) {
				Log.d("FirstLoginDialogFragment", "@run follow renren failed.");
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			Log.d("FirstLoginDialogFragment", "@run follow renren exception");
		}
	}
}
