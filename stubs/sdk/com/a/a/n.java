/*
 * Stand-in for the old Facebook SDK's helper that the code names com.a.a.n: a(Context) forgets
 * the sign-in web session by clearing the web view cookies.
 */
package com.a.a;

import android.content.Context;
import android.webkit.CookieManager;

public class n {

	public static void a(Context context) {
		CookieManager.getInstance().removeAllCookies(null);
	}
}
