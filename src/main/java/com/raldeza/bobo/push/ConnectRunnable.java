/*
 * Runs the service start routine, then clears the connecting flag so later reconnect requests can
 * start again.
 */
package com.raldeza.bobo.push;

class ConnectRunnable implements  Runnable{

	final PushHandler handler;
	ConnectRunnable(PushHandler handler) {
		this.handler = handler;
	}



	@Override
	public void run() {
		handler.service.handleStart();
		handler.service.connecting.set(false);
	}

}
