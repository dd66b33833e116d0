/*
 * Handles service messages: 1001 sends a ping, and 1003 starts a connect thread.
 */
package com.raldeza.bobo.push;

import android.os.Handler;
import android.os.Message;

class PushHandler extends Handler {

	final PushService service;

	PushHandler(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001: // PING
			service.sendPing();
			break;
		case 1003: // RECONNECT
			// The connecting flag, cleared by ConnectRunnable when it finishes, stops overlapping
			// reconnect requests from starting a second thread.
			if (!service.connecting.get()) {
				service.connecting.set(true);
				Thread thread = new Thread(new ConnectRunnable(this),
						"MQTTservice");
				thread.start();
			}
			break;
		default:
			break;
		}
	}
}
