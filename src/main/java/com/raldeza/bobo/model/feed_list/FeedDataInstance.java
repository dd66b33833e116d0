/*
 * Fetches a feed list from the server on a shared thread pool and hands it to a single listener.
 * Both init and initFeed store the application context and start the fetch.
 * registerOnFeedDataListener replaces any earlier listener, and onGetFeedsFromServer passes
 * results on only when a listener is set.
 */
package com.raldeza.bobo.model.feed_list;

import android.content.Context;

import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.api.Feed;

import java.util.List;

public class FeedDataInstance extends PluginModule {
	public static final int GET_SERVER_LIST_COUNT = 20;
	Context mContext;
	List<Feed> mFeedsFromServer;
	Runnable mGetFeedFromServerRunnable = new DefaultFeedRequestTask(this);
	final GetFeedFromServerTask mTask = new GetFeedFromServerTask(this);
	OnFeedsLoadedListener mListener = null;

	final void onGetFeedsFromServer(List<Feed> feeds) {
		if (mListener != null) {
			mListener.onFeedsLoaded(feeds);
		}
	}

	public void getFeedFromServer() {
		CustomThreadPool.getInstance().execute(mTask);
	}

	@Override
	protected void init(Context context) {
		mContext = context.getApplicationContext();
		getFeedFromServer();
	}

	public void initFeed(Context context) {
		mContext = context.getApplicationContext();
		getFeedFromServer();
	}

	public void registerOnFeedDataListener(OnFeedsLoadedListener listener) {
		mListener = listener;
	}
}
