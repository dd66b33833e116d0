/*
 * Lazily creates one shared manager that holds the two objects built in its constructor.
 * initialize, login and logout all act on the held facebook object, and logout simply runs
 * initialize again.
 */
package com.raldeza.bobo.activity.facebook;

import android.app.Activity;
import android.content.Context;

import com.a.a.a_2;
import com.a.a.b;
import com.a.a.d;
import com.a.a.f;
import com.a.a.n;

/**
 * 
 * Facebook SessionManager
 * should be a singleton get instance through {@link #getInstance()}
 *
 */
public class FacebookSessionManager {
	
	private static FacebookSessionManager instance;
	
	private d facebook;
	
	private a_2 facebookClient;
	
	private FacebookSessionManager() {
		facebook = new d("YOUR_FACEBOOK_APP_ID");
		facebookClient = new a_2(facebook);
	}
	
	/**
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized FacebookSessionManager getInstance() {
		if (instance == null) {
			instance = new FacebookSessionManager();
		}
		return instance;
	}
	
	public void  initialize(b callback, Context context) {
        // Passes the application context rather than the given context.
        n.a(context.getApplicationContext());
        facebook.a(0L);
		facebook.a(null);
	}
	
	public void login(f loginListener, Activity activity) {
		// Sends the shared PERMISSIONS array together with the caller's activity and listener.
		facebook.a(activity, FacebookPermissions.PERMISSIONS, 333, loginListener);
	}
	
	public void logout(b callback, Activity activity) {
		initialize(callback, activity);
	}

	public d getFacebook() {
		return this.facebook;
	}
}
