/*
 * Coordinates every server action for a single feed's detail screen. Each public method wraps a
 * task in a CancellableRunnable and runs it on CustomThreadPool. The tasks read context, feedId
 * and timestamp from this helper and publish (status, extra, payload) through its broadcasters. A
 * failed request goes to networkErrorListener with the exception's error code, and a null response
 * goes to defaultErrorListener with -1. Callers register a Handler with attachHandler to receive
 * these results and remove it with detachHandler.
 */
package com.raldeza.bobo.model.feed_detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;

public class FeedDetailHelper {

	/**
	 * Passed to every InternetClient.execute call the tasks make.
	 */
	Context context;

	/**
	 * Id of the feed this helper serves; every feed task builds its request from it.
	 */
	long feedId;

	/**
	 * Paging cursor for comments. GetCommentsTask resets it to 0 and then replaces it, while
	 * GetMoreCommentsTask reads and advances it, so loadMoreComments relies on an earlier
	 * loadComments.
	 */
	long timestamp;


	/**
	 * Each broadcaster is created with its own R.id value, and attachHandler registers handlers on
	 * all of them.
	 */
	HandlerBroadcaster getFeedListener = new HandlerBroadcaster(R.id.feed_detail_get_feed);
	HandlerBroadcaster addListenerListener = new HandlerBroadcaster(R.id.feed_detail_add_listener);
	HandlerBroadcaster commentsListener = new HandlerBroadcaster(R.id.feed_detail_get_comments);
	HandlerBroadcaster moreCommentsListener = new HandlerBroadcaster(R.id.feed_detail_get_more_comments);
	HandlerBroadcaster likeListener = new HandlerBroadcaster(R.id.feed_detail_like_feed);
	HandlerBroadcaster deleteFeedListener = new HandlerBroadcaster(R.id.feed_detail_delete_feed);
	HandlerBroadcaster deleteCommentListener = new HandlerBroadcaster(R.id.feed_detail_delete_comment);
	HandlerBroadcaster shareListener = new HandlerBroadcaster(R.id.feed_detail_share_to_sns);
	private HandlerBroadcaster bindSnsListener = new HandlerBroadcaster(R.id.feed_detail_bind_sns);
	HandlerBroadcaster updateTokenListener = new HandlerBroadcaster(R.id.feed_detail_update_token);
	/**
	 * Shared by all tasks; its status is the NetworkException error code.
	 */
	HandlerBroadcaster networkErrorListener = new HandlerBroadcaster(R.id.feed_detail_network_error);
	/**
	 * Shared by all tasks; it receives -1 whenever InternetClient returns null.
	 */
	HandlerBroadcaster defaultErrorListener = new HandlerBroadcaster(R.id.feed_detail_default_error);

	HandlerBroadcaster reportListener = new HandlerBroadcaster(R.id.feed_detail_report_feed);

	/**
	 * Bound to the main looper; DeleteFeedTask posts its local cleanup here instead of running it
	 * on the pool thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	public FeedDetailHelper(Context context, long feedId) {
		this.context = context;
		this.feedId = feedId;
		timestamp = 0;
	}

	/**
	 * The argument feedId goes into the request alongside the helper's own feedId, not in place of
	 * it.
	 */
	public void getFeed(long feedId) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new GetFeedTask(this, feedId)));
	}

	public void deleteFeed() {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new DeleteFeedTask(this)));
	}

	public void addListener() {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new AddListenerTask(this)));
	}

	/**
	 * Starts a fresh comment page, because the task resets timestamp to 0 before requesting.
	 */
	public void loadComments(final int type) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new GetCommentsTask(this, type)));
	}

	/**
	 * Continues from the timestamp stored by the last comment load, and the results arrive on
	 * moreCommentsListener rather than commentsListener.
	 */
	public void loadMoreComments(final int type) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new GetMoreCommentsTask(this, type)));
	}

	public void likeFeed(final long feedId, final int type) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new LikeFeedTask(this, feedId, type)));
	}

	public void deleteComment(final long commentId) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new DeleteCommentTask(this, commentId)));
	}

	/**
	 * others is sent as the report's text content.
	 */
	public void reportFeed(final long feedId, final int type, final String others) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new ReportFeedTask(this, feedId, type, others)));
	}

	public void shareToSns(final long feedId, final String content, final int snsType) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new ShareToSnsTask(this, feedId, content, snsType)));
	}

	/**
	 * Not tied to this feed: the request uses only token and type, and type is echoed back as the
	 * second broadcast argument.
	 */
	public void updateToken(final String token, final int type) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new UpdateTokenTask(this, token, type)));
	}

	/**
	 * Registers handler on all thirteen broadcasters the helper owns, including bindSnsListener.
	 */
	public void attachHandler(Handler handler) {
		getFeedListener.addHandler(handler);
		addListenerListener.addHandler(handler);
		commentsListener.addHandler(handler);
		likeListener.addHandler(handler);
		deleteFeedListener.addHandler(handler);
		deleteCommentListener.addHandler(handler);
		shareListener.addHandler(handler);
		bindSnsListener.addHandler(handler);
		updateTokenListener.addHandler(handler);
		networkErrorListener.addHandler(handler);
		defaultErrorListener.addHandler(handler);
		reportListener.addHandler(handler);
		moreCommentsListener.addHandler(handler);
	}

	/**
	 * Mirrors attachHandler by removing handler from the same thirteen broadcasters, so the
	 * handler is no longer a target of later broadcasts from this helper.
	 */
	public void detachHandler(Handler handler) {
		getFeedListener.removeHandler(handler);
		addListenerListener.removeHandler(handler);
		commentsListener.removeHandler(handler);
		likeListener.removeHandler(handler);
		deleteFeedListener.removeHandler(handler);
		deleteCommentListener.removeHandler(handler);
		shareListener.removeHandler(handler);
		bindSnsListener.removeHandler(handler);
		updateTokenListener.removeHandler(handler);
		networkErrorListener.removeHandler(handler);
		defaultErrorListener.removeHandler(handler);
		reportListener.removeHandler(handler);
		moreCommentsListener.removeHandler(handler);
	}
}
