/*
 * Main-thread dispatcher for the sign-in screen, driven by integer codes from the bind and try-it
 * click listeners and from the background login task. Success codes store the login response and
 * hand it to the activity. Failure paths and the no-network path hide loading and set
 * windowFocused back to true, which reopens the bind buttons' click lock. The connect codes open
 * either the provider's own login screen or a debug account dialog, depending on pendingLogin.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.activity.renren.RenrenLoginActivity;
import com.raldeza.bobo.activity.weibo.WeiboLoginActivity;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil.ErrorMessages;
import com.raldeza.bobo.utils.NetworkUtils;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			activity.hideLoading();
			break;
		}
		// Renren login succeeded
		case 14: {
			// The steps run in order: store the response, call logoutAndClearData, hide loading,
			// then pass the same response to handleLoginStatus.
			LoginActivity.saveLoginResult(18,
					(UserLoginResponse) msg.obj);
			LoginActivity.logoutAndClearData(activity.getApplicationContext());
			activity.hideLoading();
			activity.handleLoginStatus((UserLoginResponse) msg.obj);
			break;
		}
		// Weibo login succeeded
		case 15: {
			LoginActivity.saveLoginResult(19,
					(UserLoginResponse) msg.obj);
			LoginActivity.logoutAndClearData(activity.getApplicationContext());
			activity.hideLoading();
			activity.handleLoginStatus((UserLoginResponse) msg.obj);
			break;
		}
		// Renren login failed
		case 16: {
			// Clearing stored login data and reopening the click lock lets the user tap a bind
			// button again.
			activity.appSettings.clearLoginData();
			activity.hideLoading();
			activity.windowFocused = true;
			break;
		}
		// Weibo login failed
		case 17: {
			activity.appSettings.clearLoginData();
			activity.hideLoading();
			activity.windowFocused = true;
			break;
		}
		// open the Renren connect screen
		case 18:
			if (NetworkUtils.isNetworkAvailable(activity
					.getApplicationContext())) {
				// With no pending login, the Renren login screen opens. Otherwise the debug
				// account dialog opens with 1, the same value LoginServerSelectListener treats as
				// a Renren token.
				if (activity.pendingLogin == false) {
					RenrenLoginActivity.startLogin(activity);
				} else {
					activity.showDebugAccountDialog(1);
				}
			} else {
				// Without network, the error toast is shown and the click lock is reopened so the
				// bind buttons respond again.
				activity.toaster.showText(
						ErrorMessages.getMessage("error_tips"),
						0);
				activity.windowFocused = true;
			}

			break;
		// open the Weibo connect screen
		case 19:
			if (NetworkUtils.isNetworkAvailable(activity
					.getApplicationContext())) {
				// This is the same choice as the Renren case, but for Weibo, with dialog value 2.
				if (activity.pendingLogin == false) {
					WeiboLoginActivity.startLogin(activity);
				} else {
					activity.showDebugAccountDialog(2);
				}
			} else {
				activity.toaster.showText(
						ErrorMessages.getMessage("error_tips"),
						0);
				activity.windowFocused = true;
			}

			break;
		// enter the main screen without logging in
		case 20:
			// Opens MainActivity in try-it mode. It uses FLAG_ACTIVITY_CLEAR_TOP and sets
			// key_boolean_is_try_it to true, and pending setting keys are cleared before the
			// start.
			Intent intent = new Intent(activity,
					com.raldeza.bobo.activity.MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("key_boolean_is_try_it", true);
			SettingManager.getInstance().clearPendingKeys();
			activity.startActivity(intent);
			break;
		// Codes 23 and 24 rerun the background login for Weibo (2) and Renren (1) with false as
		// the second argument. The account picker passes true instead.
		case 23:
			activity.startLoginTask(2, false);
			break;
		case 24:
			activity.startLoginTask(1, false);
			break;
		}
	}
}
