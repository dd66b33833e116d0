/*
 * Turns network client events into app-wide signals. A raw 200 response whose body does not start
 * with a {"code": object triggers a REQUEST_SUCCESS broadcast. Failures become Message objects
 * posted to the application's handler (a MainHandler), which shows the matching toast.
 */
package com.raldeza.bobo.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.plugin.internet.core.InternetCallback;

class ApplicationInternetCallback implements InternetCallback {
	final SoundSNSApplication application;

	ApplicationInternetCallback(SoundSNSApplication application) {
		this.application = application;
	}

	@Override
	public void onRawResponse(String body, int httpStatus) {
		// All three checks must pass; a body such as {"code":5,...} counts as an error reply and
		// sends no broadcast, even with status 200.
		if (httpStatus == 200 && body != null && !body.startsWith("{\"code\":"))
			application.getApplicationContext()
					.sendBroadcast(
							new Intent("com.raldeza.bobo.BROADCAST.REQUEST_SUCCESS"));
	}

	@Override
	public void onEvent(String name, String value, Bundle extras) {
	}

	@Override
	public void onRequestFailed(int errorCode, String message, Object extra) {
		// Error codes map to message kinds: a positive code gives what 1 and carries the code in
		// arg1, -1 gives what 2, and 0 or any other negative code gives what 3. For example,
		// errorCode -2 leads to the network error tip.
		if (errorCode > 0) {
			// A fresh Message is built for each failure; arg1 is set only for the positive case,
			// because only that case looks up text by code.
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = errorCode;
			application.handler.sendMessage(msg);
		} else if (errorCode == -1) {
			Message msg = new Message();
			msg.what = 2;
			application.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 3;
			application.handler.sendMessage(msg);
		}
	}
}
