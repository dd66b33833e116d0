/*
 * Holds a single lazily created instance, built on the first getInstance call under the class
 * lock, together with a Weibo object for the app key and redirect address.
 */
package com.raldeza.bobo.activity.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldeza.bobo.R;
import com.weibo.sdk.android.Weibo;

public class WeiboManager {

	private static WeiboManager instance = null;
	private Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
			"http://www.redirect.example");

	public static synchronized WeiboManager getInstance() {
		if (instance == null)
			instance = new WeiboManager();
		return instance;
	}

	/**
	 * Opens the login screen exactly as startLogin does, with request code 2, so results arrive
	 * through the activity result and the broadcast.
	 */
	public void launchLogin(HandlerAuthListener listener
			, Activity activity) {
		Intent intent = new Intent(activity, WeiboLoginActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 2);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_bottom);
	}

}
