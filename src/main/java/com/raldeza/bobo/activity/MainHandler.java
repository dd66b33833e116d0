/*
 * Main screen handler whose only case, the new-feed message, just writes a debug log line. Every
 * other message is ignored.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raldeza.bobo.R;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.fate_feed_list_new_feed:
			Log.d("MainActivity", "@handleMessage");
			break;
		}
	}
}
