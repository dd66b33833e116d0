/*
 * Stand-in for the old Facebook SDK's session object (the code names it com.a.a.d; the SDK can't
 * be had). In this app it signs in to Renren (its token is stored as the Renren token and sent
 * as SNS type 1). a(activity, permissions, code, listener) signs in the device's Renren account
 * kept by standin.sdk.SnsAccounts and hands the token to the listener; no account means the user
 * cancelled. a(String)/b() set and get the token, a(long)/c() its expiry time (ms).
 */
package com.a.a;

import android.app.Activity;
import android.os.Bundle;

import standin.sdk.SnsAccounts;

public class d {

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public d(String appId) {
		this.appId = appId;
	}

	public void a(String token) {
		accessToken = token;
	}

	public void a(long expires) {
		accessExpires = expires;
	}

	public String b() {
		return accessToken;
	}

	public long c() {
		return accessExpires;
	}

	public void a(Activity activity, String[] permissions, int activityCode, f listener) {
		String token = SnsAccounts.token(SnsAccounts.RENREN);
		if (token == null) {
			listener.a();
			return;
		}
		long expiresIn = 30L * 24 * 3600;
		a(token);
		a(System.currentTimeMillis() + expiresIn * 1000);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(expiresIn));
		values.putString("client_id", appId);
		listener.a(values);
	}
}
