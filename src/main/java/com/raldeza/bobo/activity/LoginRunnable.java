/*
 * Background login task that exchanges a stored Weibo or Renren token for the app's own ticket and
 * secret key. For login type 2 (Weibo) or 1 (Renren), it records the type on the activity, reads
 * the token from appSettings and executes a UserLoginBuilder request. When both ticket and
 * secret_key come back non-empty, it installs them as InternetClient credentials, marks the
 * provider connected, saves the login type and posts the success code (15 or 14) with the
 * response. A null or incomplete response, or a NetworkException, posts the failure code (17 or
 * 16) instead. Any other login type does nothing.
 */
package com.raldeza.bobo.activity;

import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginResponse;

class LoginRunnable implements Runnable {
	final LoginActivity activity;
	final int loginType;

	LoginRunnable(LoginActivity activity, int loginType) {
		this.activity = activity;
		this.loginType = loginType;
	}

	// login type 2 is Weibo, 1 is Renren
	@Override
	public void run() {
		if (loginType == 2) {
			activity.loginType = 2;
			String token = null;
			try {
				token = activity.appSettings.getWeiboToken();
				// The token value itself is never logged, only whether it is null.
				LogUtil.printDebugTag("devlog", "call login weibo token:"
						+ (token == null ? "null" : "<hidden>"));
				UserLoginBuilder builder = new UserLoginBuilder(token,
						2);
				UserLoginResponse mUserResponse = InternetClient
						.execute(activity, builder.getRequest());
				LogUtil.printDebugTag("devlog", "call login weibo");
				// TextUtils.isEmpty is true for null and for empty text, so a missing ticket or
				// secret_key leads to the failure message.
				if (mUserResponse != null
						&& !TextUtils.isEmpty(mUserResponse.ticket)
						&& !TextUtils.isEmpty(mUserResponse.secret_key)) {
					InternetClient
							.setCredentials(activity, mUserResponse.ticket,
									mUserResponse.secret_key);
					activity.appSettings.setWeiboConnect(true);
					activity.appSettings
							.setLoginType(2);
					activity.handler.obtainMessage(
							15, mUserResponse)
							.sendToTarget();
					// Returning here skips the failure message below. Every other path through
					// this branch reaches it.
					return;
				}
			} catch (NetworkException e) {
				e.printStackTrace();
			}
			// Only NetworkException is caught. Other exceptions leave the run without posting any
			// message.
			activity.handler.sendEmptyMessage(17);
		} else if (loginType == 1) {
			activity.loginType = 1;
			String token = null;
			try {
				// Unlike the Weibo branch, nothing about this token is logged.
				token = activity.appSettings.getRenrenToken();
				UserLoginBuilder builder = new UserLoginBuilder(token,
						1);
				UserLoginResponse mUserResponse = InternetClient
						.execute(activity, builder.getRequest());
				LogUtil.printDebugTag("devlog", "call login renren");
				if (mUserResponse != null
						&& !TextUtils.isEmpty(mUserResponse.ticket)
						&& !TextUtils.isEmpty(mUserResponse.secret_key)) {
					InternetClient
							.setCredentials(activity, mUserResponse.ticket,
									mUserResponse.secret_key);
					activity.appSettings.setRenrenConnect(true);
					activity.appSettings
							.setLoginType(1);
					activity.handler.obtainMessage(
							14, mUserResponse)
							.sendToTarget();
					return;
				}
			} catch (NetworkException e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(16);
		}
	}
}
