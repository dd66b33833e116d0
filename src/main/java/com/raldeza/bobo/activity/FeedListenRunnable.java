/*
 * Background task that asks the server to add a listen on one news item's feed. When the response
 * result is 0, it tells the shared ListenerDispatcher that the feed is listened to, using the
 * default feed type.
 */
package com.raldeza.bobo.activity;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.News;
import com.raldeza.bobo.api.feed.FeedAddListenerBuilder;
import com.raldeza.bobo.api.feed.FeedAddListenerRequest;
import com.raldeza.bobo.dispatcher.ListenerDispatcher;

class FeedListenRunnable implements Runnable {
	final NotifyCenterActivity activity;
	final News news;

	FeedListenRunnable(NotifyCenterActivity activity, News news) {
		this.activity = activity;
		this.news = news;
	}

	@Override
	public void run() {
		try {
			FeedAddListenerRequest flr = new FeedAddListenerBuilder(news.id)
					.getRequest();
			flr.setIgnoreResult(true);
			if (InternetClient
					.execute(activity.getApplicationContext(), flr).result == 0) {
				PluginModule
						.getInstance(ListenerDispatcher.class)
						.notifyFeedIsListened(news.id,
								Feed.FEED_TYPE.DEFUALT.VALUE);
			}
		} catch (final Exception e) {

			// Any failure, including a network error, is only printed. Nothing is sent back to the
			// activity and nothing is retried.
			e.printStackTrace();
		}
	}
}
