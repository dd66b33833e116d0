/*
 * Keeps the Handler given to its constructor in a private field and declares no other members.
 */
package com.raldeza.bobo.activity.facebook;

import android.os.Handler;

import com.a.a.b;

public class FacebookHandlerCallback implements b {

	private Handler handler;
	
	public FacebookHandlerCallback(Handler handler) {
        this.handler = handler;
	}
	
}
