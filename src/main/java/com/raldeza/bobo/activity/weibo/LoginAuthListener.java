/*
 * Receives the result of the single sign-on authorization started in WeiboLoginActivity.onCreate
 * and posts it to the activity's loginHandler. Success sends message 0 right after the token is
 * stored. Cancel, dialog error and Weibo exception each send message 1 after a 500 ms delay.
 */
package com.raldeza.bobo.activity.weibo;

import android.os.Bundle;
import android.util.Log;

import com.raldeza.bobo.setting.SettingManager;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class LoginAuthListener implements WeiboAuthListener {
	final WeiboLoginActivity activity;

	LoginAuthListener(WeiboLoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onCancel() {
		Log.d("WeiboLoginActivity", "@onCancel");
		activity.loginHandler.sendEmptyMessageDelayed(1, 500L);
	}

	@Override
	public void onComplete(Bundle values) {
		Log.d("WeiboLoginActivity", "@onComplete");
		String token = values.getString("access_token");
		// As on the web path, the token is saved even when the bundle lacks it.
		SettingManager.getInstance().setWeiboToken(token);
		activity.loginHandler.sendEmptyMessage(0);
	}

	@Override
	public void onError(WeiboDialogError error) {
		Log.d("WeiboLoginActivity", "@onError");
		activity.loginHandler.sendEmptyMessageDelayed(1, 500L);
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		Log.d("WeiboLoginActivity", "@onWeiboException");
		activity.loginHandler.sendEmptyMessageDelayed(1, 500L);
	}
}
