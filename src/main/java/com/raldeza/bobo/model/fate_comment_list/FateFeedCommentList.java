/*
 * Keeps an in-memory list of comments being published locally and tells registered handlers when
 * it changes. After init, the publish manager is given a FateFeedCommentHandler on the main looper
 * under key 2, and that handler calls the package-private methods here to add, finish or remove
 * entries. Entries are matched by publish item id through FateFeedComment.equals. Three
 * broadcasters carry list-changed, new-comment and publish-error notices, and a single register
 * call subscribes a handler to all three.
 */
package com.raldeza.bobo.model.fate_comment_list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.ugcpublish.FeedCommentPublishItem;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.util.ArrayList;
import java.util.List;

public class FateFeedCommentList extends PluginModule {

	/**
	 * Message ids are Android resource ids, so they are unique within the app.
	 */
	public static final int NOTIFY_FATE_FEED_COMMENT_LIST_CHANGED = R.id.fate_feed_comment_list_changed;
	public static final int NOTIFY_FATE_FEED_COMMENT_NEW_COMMENT = R.id.fate_feed_comment_list_new_comment;
	public static final int NOTIFY_FATE_FEED_COMMENT_PUBLISH_ERROR = R.id.fate_feed_comment_list_publish_error;

	private static final String TAG = "FateFeedCommentList";
	private HandlerBroadcaster mFateCommentListChangedListener = null;
	private HandlerBroadcaster mFateCommentAddNewCommentListener = null;
	private HandlerBroadcaster mFateCommentPublishErrorListener = null;

	/**
	 * Newest entries sit at index 0, because addNewFeedComment inserts at the front.
	 */
	private List<FateFeedComment> mFateFeedCommentList = null;
	private Handler mFeedCommentPublishHandler = null;

	/**
	 * Package-private so the handler can reach it for toasts. Set once by setContext.
	 */
	Context mContext = null;

	protected FateFeedCommentList() {
		mFateFeedCommentList = new ArrayList<FateFeedComment>();
		mFateCommentListChangedListener = new HandlerBroadcaster(
				NOTIFY_FATE_FEED_COMMENT_LIST_CHANGED);
		// Bound to the main looper, so publish events are handled on the UI thread whichever
		// thread posts them.
		mFeedCommentPublishHandler = new FateFeedCommentHandler(this,
				Looper.getMainLooper());
		mFateCommentAddNewCommentListener = new HandlerBroadcaster(
				NOTIFY_FATE_FEED_COMMENT_NEW_COMMENT);
		mFateCommentPublishErrorListener = new HandlerBroadcaster(
				NOTIFY_FATE_FEED_COMMENT_PUBLISH_ERROR);
	}

	private void LOGD(String message) {
		if (!TextUtils.isEmpty(message)) {
			LogUtil.printDebugTag(TAG, message);
		}
	}

	final void addNewFeedComment(FeedCommentPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			// Any publish type other than 1 is stored as type 2; for example, a type of 0 or 3
			// becomes 2.
			int type = 2;
			if (feedPublishItem.getType() == 1) {
				type = 1;
			} else {
				type = 2;
			}
			// feedId is 0 because no server result exists yet, and getMp3Size2 is passed in as the
			// duration.
			FateFeedComment feedComment = new FateFeedComment(
					feedPublishItem.getId(), FateCommentState.STARTED, type,
					feedPublishItem.getMp3FilePath(), feedPublishItem.getMp3Size2(), 0,
					feedPublishItem.getTime(), feedPublishItem.getContent(),
					feedPublishItem.getTargetId(), feedPublishItem.getMentionIdsText(),
					feedPublishItem.getQuoteText(), feedPublishItem.getCommentId());
			// Skips duplicates: a second start event for the same item id changes nothing and
			// sends no notice.
			if (!mFateFeedCommentList.contains(feedComment)) {
				mFateFeedCommentList.add(0, feedComment);
				// Both the changed and new-comment broadcasts carry the comment id, so receivers
				// know which entry arrived.
				mFateCommentListChangedListener
						.broadcastObject(feedPublishItem.getCommentId());
				mFateCommentAddNewCommentListener
						.broadcastObject(feedPublishItem.getCommentId());
			}
			LOGD("[[AddNewFeedComment]]>>>>>>>>>>>>>>>>>>>>> Type: " + type);
		}
	}

	final void changeToFinishedState(FeedCommentPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			int type = 2;
			if (feedPublishItem.getType() == 1) {
				type = 1;
			} else {
				type = 2;
			}
			// Builds a FINISHED copy that stores the response result as feedId.
			// deleteFinishedFateFeedComment later matches on that feedId.
			FateFeedComment feedComment = new FateFeedComment(
					feedPublishItem.getId(), FateCommentState.FINISHED, type,
					feedPublishItem.getMp3FilePath(), feedPublishItem.getMp3Size2(),
					feedPublishItem.getResponseResult(), feedPublishItem.getTime(),
					feedPublishItem.getContent(), feedPublishItem.getTargetId(),
					feedPublishItem.getMentionIdsText(), feedPublishItem.getQuoteText(),
					feedPublishItem.getCommentId());
			// indexOf uses equals on fateId, so this new object finds the STARTED entry, and set
			// replaces it wholesale. Items that were never added are ignored.
			int index = mFateFeedCommentList.indexOf(feedComment);
			if (index != -1) {
				mFateFeedCommentList.set(index, feedComment);
				mFateCommentListChangedListener
						.broadcastObject(feedPublishItem.getCommentId());
				LOGD("[[changeToFinishedState]]>>>>>>>>>>>>>>>>>>>>> Type: "
						+ type);
			}
		}
	}

	final void deleteForFatalError(FeedCommentPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			int type = 2;
			if (feedPublishItem.getType() == 1) {
				type = 1;
			} else {
				type = 2;
			}
			// Only the id matters for the lookup; the other fields of this copy are thrown away.
			FateFeedComment feedComment = new FateFeedComment(
					feedPublishItem.getId(), FateCommentState.FINISHED, type,
					feedPublishItem.getMp3FilePath(), feedPublishItem.getMp3Size2(),
					feedPublishItem.getResponseResult(), feedPublishItem.getTime(),
					feedPublishItem.getContent(), feedPublishItem.getTargetId(),
					feedPublishItem.getMentionIdsText(), feedPublishItem.getQuoteText(),
					feedPublishItem.getCommentId());
			int index = mFateFeedCommentList.indexOf(feedComment);
			if (index != -1) {
				mFateFeedCommentList.remove(index);
				mFateCommentListChangedListener
						.broadcastObject(feedPublishItem.getCommentId());
			}
			LOGD("[[deleteForFatalError]]>>>>>>>>>>>>>>>>>>>>> Type: " + type);
		}
	}

	final void deleteForPublishError(FeedCommentPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			int type = 2;
			if (feedPublishItem.getType() == 1) {
				type = 1;
			} else {
				type = 2;
			}
			FateFeedComment feedComment = new FateFeedComment(
					feedPublishItem.getId(), FateCommentState.FINISHED, type,
					feedPublishItem.getMp3FilePath(), feedPublishItem.getMp3Size2(),
					feedPublishItem.getResponseResult(), feedPublishItem.getTime(),
					feedPublishItem.getContent(), feedPublishItem.getTargetId(),
					feedPublishItem.getMentionIdsText(), feedPublishItem.getQuoteText(),
					feedPublishItem.getCommentId());
			int index = mFateFeedCommentList.indexOf(feedComment);
			if (index != -1) {
				mFateFeedCommentList.remove(index);
				// Unlike the fatal path, this notifies only the publish-error broadcaster and not
				// list-changed; the handler also shows a toast.
				mFateCommentPublishErrorListener.broadcastObject(feedPublishItem
						.getCommentId());
			}
			LOGD("[[deleteForPublishError]]>>>>>>>>>>>>>>>>>>>>> Type: " + type);
		}
	}

	private void setContext(Context context) {
		// Runs once. Later calls are ignored, so the handler is registered with the publish
		// manager a single time.
		if (mContext == null) {
			mContext = context.getApplicationContext();
			// Registers the handler under key 2, so the publish manager delivers comment events to
			// it.
			UgcPublishManager.getInstance(mContext).setHandler(
					2, mFeedCommentPublishHandler);
		}
	}

	public void clearAllFateFeedComment() {
		mFateFeedCommentList.clear();
		// Broadcasts null because no single comment is involved.
		mFateCommentListChangedListener.broadcastObject(null);
	}

	public void clearAllFinishedFateFeedComment() {
		// Collects the matches first and removes them after the loop, since removing inside a
		// for-each over the same list would throw ConcurrentModificationException.
		List<FateFeedComment> fateFeedCommentList = new ArrayList<FateFeedComment>();
		boolean needNotify = false;
		for (FateFeedComment feedComment : mFateFeedCommentList) {
			if (feedComment.state == FateCommentState.FINISHED) {
				fateFeedCommentList.add(feedComment);
				needNotify = true;
			}
		}
		// If there are no FINISHED entries, nothing is removed and no broadcast is sent.
		if (needNotify) {
			mFateFeedCommentList.removeAll(fateFeedCommentList);
			mFateCommentListChangedListener.broadcastObject(null);
		}

	}

	/**
	 * feedId is compared with the response result that changeToFinishedState stored.
	 */
	public void deleteFinishedFateFeedComment(long feedId) {
		FateFeedComment fateFeed = null;
		int len = mFateFeedCommentList.size();
		// -1 means nothing was removed. If several entries match, only the itemId of the last one
		// removed is broadcast.
		long deletedId = -1;
		for (int i = 0; i < len; i++) {
			fateFeed = mFateFeedCommentList.get(i);
			if ((fateFeed != null) && (fateFeed.state == FateCommentState.FINISHED)
					&& (fateFeed.feedId == feedId)) {
				deletedId = fateFeed.itemId;
				mFateFeedCommentList.remove(i);
				// Stepping i back and re-reading the size rechecks the element that shifted into
				// slot i. Example: removing index 2 of 5 rechecks index 2 with len 4.
				i--;
				len = mFateFeedCommentList.size();
			}
		}
		if (deletedId != -1) {
			mFateCommentListChangedListener.broadcastObject(deletedId);
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made by callers affect this module directly.
	 */
	public List<FateFeedComment> getFateFeedCommentList() {
		return mFateFeedCommentList;
	}

	@Override
	protected void init(Context context) {
		setContext(context.getApplicationContext());
	}

	public void onDestroy() {
	}

	/**
	 * The same handler receives all three kinds of notice, and unregistering removes it from all
	 * three.
	 */
	public void registerFateCommentListChangedListener(Handler handler) {
		if (handler != null) {
			mFateCommentListChangedListener.addHandler(handler);
			mFateCommentAddNewCommentListener.addHandler(handler);
			mFateCommentPublishErrorListener.addHandler(handler);
		}
	}

	public void unRegisterFateCommentListChangedListener(Handler handler) {
		if (handler != null) {
			mFateCommentListChangedListener.removeHandler(handler);
			mFateCommentAddNewCommentListener.removeHandler(handler);
			mFateCommentPublishErrorListener.removeHandler(handler);
		}
	}
}
