/*
 * Sends one message type to a set of registered Handlers. The what code is fixed at construction,
 * and each broadcast fills in the given args or object. Because handlers live in a HashSet, adding
 * the same handler twice stores it once, and iteration order is unspecified.
 */
package com.raldeza.bobo.utils;

import android.os.Handler;
import android.os.Message;

import com.plugin.common.utils.LogUtil;

import java.util.HashSet;

public class HandlerBroadcaster {
	private HashSet<Handler> handlers = new HashSet<Handler>();
	private final int messageWhat;

	public HandlerBroadcaster(int what) {
		this.messageWhat = what;
	}

	public void clearHandlers() {
		handlers.clear();
	}

	public void broadcastArg(int arg) {
		// Each handler gets its own Message from the pool, because a sent Message is owned by its
		// target queue and can't be sent again.
		for (Handler handler : handlers) {
			Message msg = Message.obtain();
			msg.what = messageWhat;
			msg.arg1 = arg;
			handler.sendMessage(msg);
		}
	}

	public void broadcastArgs(int arg1, int arg2, Object obj) {
		for (Handler handler : handlers) {
			Message msg = Message.obtain();
			msg.what = messageWhat;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	public void addHandler(Handler handler) {
		handlers.add(handler);
	}

	public void broadcastObject(Object obj) {
		LogUtil.printWarning("play2", "notifyAll size= " + handlers.size() + "," + messageWhat + "," + this);
		for (Handler handler : handlers) {
			Message msg = Message.obtain();
			msg.what = messageWhat;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}
}
