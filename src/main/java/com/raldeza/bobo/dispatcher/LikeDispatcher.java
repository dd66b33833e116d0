/*
 * Registers Android Handlers with one HandlerBroadcaster and hands it feed-liked events. The
 * broadcaster is built with the same resource id that CB_FEED_IS_LIKED exposes. registerHandler
 * and unRegisterHandler add and remove handlers, onDestroy clears them all, and init does nothing.
 */
package com.raldeza.bobo.dispatcher;

import android.content.Context;
import android.os.Handler;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;

public class LikeDispatcher extends PluginModule {

	public static final int CB_FEED_IS_LIKED = R.id.like_dispatcher_feed_is_liked;

	private HandlerBroadcaster mFeedIsLikedHandlerListener;

	protected LikeDispatcher() {
		super();
		mFeedIsLikedHandlerListener = new HandlerBroadcaster(
				R.id.like_dispatcher_feed_is_liked);
	}

	@Override
	protected void init(Context context) {
	}

	public void onDestroy() {
		mFeedIsLikedHandlerListener.clearHandlers();
	}

	public void registerHandler(Handler handler) {
		mFeedIsLikedHandlerListener.addHandler(handler);
	}

	public void unRegisterHandler(Handler handler) {
		mFeedIsLikedHandlerListener.removeHandler(handler);
	}

	public void notifyFeedIsLiked(long feedId, int position) {
		// The position goes first and the feed id last, the reverse of this method's parameter
		// order, with 0 in between.
		mFeedIsLikedHandlerListener.broadcastArgs(position, 0, feedId);
	}

}
