/*
 * Finishes WeiboLoginActivity once authorization ends, whichever listener posted the message. What
 * 0 broadcasts 90 and returns RESULT_OK; what 1 broadcasts 92 and returns RESULT_CANCELED; other
 * values are ignored. Both close with the slide-down animation.
 */
package com.raldeza.bobo.activity.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

class LoginHandler extends Handler {
	final WeiboLoginActivity activity;

	LoginHandler(WeiboLoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 0:
			activity.broadcastResultCode(90);
			// Setting resultIntent also makes onKeyDown stop treating back as a cancel.
			activity.resultIntent = new Intent();
			activity.setResult(Activity.RESULT_OK, activity.resultIntent);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_bottom);
			break;
		case 1:
			activity.broadcastResultCode(92);
			// Callers see failure and cancel alike as RESULT_CANCELED. Only the broadcast code tells
			// them apart.
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_bottom);
			break;
		}
	}
}
