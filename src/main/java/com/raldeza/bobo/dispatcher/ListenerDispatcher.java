/*
 * Registers Android Handlers with one HandlerBroadcaster and hands it feed-listened events. The
 * broadcaster is built with the same resource id that CB_FEED_IS_LISTENED exposes. registerHandler
 * and unRegisterHandler add and remove handlers, onDestroy clears them all, and init does nothing.
 */
package com.raldeza.bobo.dispatcher;

import android.content.Context;
import android.os.Handler;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;

public class ListenerDispatcher extends PluginModule {

	public static final int CB_FEED_IS_LISTENED = R.id.listener_dispatcher_feed_is_listened;

	private HandlerBroadcaster mFeedIsListenedHandlerListener;

	protected ListenerDispatcher() {
		super();
		mFeedIsListenedHandlerListener = new HandlerBroadcaster(
				R.id.listener_dispatcher_feed_is_listened);
	}

	@Override
	protected void init(Context context) {
	}

	public void onDestroy() {
		mFeedIsListenedHandlerListener.clearHandlers();
	}

	public void registerHandler(Handler handler) {
		mFeedIsListenedHandlerListener.addHandler(handler);
	}

	public void unRegisterHandler(Handler handler) {
		mFeedIsListenedHandlerListener.removeHandler(handler);
	}

	public void notifyFeedIsListened(long feedId, int position) {
		// The position goes first and the feed id last, the reverse of this method's parameter
		// order, with 0 in between.
		mFeedIsListenedHandlerListener.broadcastArgs(position, 0, feedId);
	}

}
