/*
 * Stand-in for the Weibo SDK's single sign-on through the installed Weibo client (the SDK and
 * the client can't be had). authorize signs in the device's Weibo account kept by
 * standin.sdk.SnsAccounts and hands its token to the listener, as the client's result would;
 * no account means the user cancelled. authorizeCallBack reads such a result intent.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import standin.sdk.SnsAccounts;

public class SsoHandler {

	/** Request code of the client's sign-in screen. */
	public static final int REQUEST_CODE = 32973;

	private final Weibo weibo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		final String token = SnsAccounts.token(SnsAccounts.WEIBO);
		final Intent result = new Intent();
		if (token != null) {
			result.putExtra("access_token", token);
			result.putExtra("expires_in", String.valueOf(30L * 24 * 3600));
			result.putExtra("uid", SnsAccounts.account(SnsAccounts.WEIBO));
			result.putExtra("client_id", weibo.appKey);
		}
		// the client answers after the app's screen has come up, as an activity result would
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				authorizeCallBack(REQUEST_CODE, token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		WeiboAuthListener l = listener;
		listener = null;
		Bundle values = data == null ? null : data.getExtras();
		if (resultCode == Activity.RESULT_OK && values != null && values.getString("access_token") != null) {
			l.onComplete(values);
		} else {
			l.onCancel();
		}
	}
}
