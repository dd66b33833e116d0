/*
 * Stand-in for the old Facebook SDK's runner of session calls (the code names it com.a.a.a_2).
 * a(context, listener) signs the session out: the web session and the token are forgotten.
 */
package com.a.a;

import android.content.Context;

public class a_2 {

	private final d facebook;

	public a_2(d facebook) {
		this.facebook = facebook;
	}

	public void a(Context context, b listener) {
		n.a(context);
		facebook.a((String) null);
		facebook.a(0L);
	}
}
