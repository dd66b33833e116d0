/*
 * Keeps an in-memory list of locally published feeds and notifies registered handlers when it
 * changes. A PublishEventHandler on the main looper is created for this list and registered with
 * the like and listener dispatchers, and after init also with the publish manager under key 1. The
 * package-private methods take FeedPublishItem events and add, finish or remove entries, matched
 * by publish item id through FateFeed.equals. On the first read, getFateFeedList also restores
 * pending type-1 items from the publish manager.
 */
package com.raldeza.bobo.model.feed_list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.dispatcher.LikeDispatcher;
import com.raldeza.bobo.dispatcher.ListenerDispatcher;
import com.raldeza.bobo.ugcpublish.FeedPublishItem;
import com.raldeza.bobo.ugcpublish.UgcItem;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FateFeedList extends PluginModule {

	public static final int NOTIFY_FATE_FEED_LIST_CHANGED = R.id.fate_feed_list_changed;
	public static final int NOTIFY_FATE_FEED_ADD_NEW = R.id.fate_feed_list_new_feed;

	HandlerBroadcaster mFateFeedListChangedListener = null;

	private static final String TAG = "FateFeedList";

	private HandlerBroadcaster mFateFeedAddNewListener = null;

	private List<FateFeed> mFateFeedList = null;
	private Handler mFeedPublishHandler = null;

	private Context mContext = null;

	protected FateFeedList() {
		mFateFeedList = new ArrayList<FateFeed>();
		mFateFeedListChangedListener = new HandlerBroadcaster(
				NOTIFY_FATE_FEED_LIST_CHANGED);
		mFateFeedAddNewListener = new HandlerBroadcaster(
				NOTIFY_FATE_FEED_ADD_NEW);
		mFeedPublishHandler = new PublishEventHandler(this,
				Looper.getMainLooper());
		// Registered with both dispatchers at construction, before any context exists.
		PluginModule.getInstance(LikeDispatcher.class).registerHandler(
				mFeedPublishHandler);
		PluginModule.getInstance(ListenerDispatcher.class).registerHandler(
				mFeedPublishHandler);
	}

	final void LOGD(String message) {
		if (!TextUtils.isEmpty(message)) {
			LogUtil.printDebugTag(TAG, message);
		}
	}

	final void addNewFeed(FeedPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			FateFeed feed = new FateFeed(feedPublishItem.getId(),
					PublishState.STARTED, feedPublishItem.getDescription(), "",
					feedPublishItem.getCoverPath(), "", feedPublishItem.getMp3Size2(), 0,
					feedPublishItem.getTime());
			// isPrivacy is filled from isUploaded, and the sound path stays empty until the
			// finished event supplies it.
			feed.isPrivacy = feedPublishItem.isUploaded();

			feed.withFriends = feedPublishItem.getAtItemsJson();
			// A duplicate start event for an id already in the list is logged and ignored, with no
			// broadcast.
			if (!mFateFeedList.contains(feed)) {
				LOGD("[[Do not contain this feed]]");
				// New feeds go to the front, while recovered ones are appended at the back.
				mFateFeedList.add(0, feed);
				mFateFeedListChangedListener.broadcastObject(null);
				mFateFeedAddNewListener.broadcastObject(null);
			} else {
				LOGD("[[Contain this feed]]===========will not send message");
			}
		}
	}

	/**
	 * Joins each friend's toString with a trailing '+'. For example, friends A and B give "A+B+",
	 * and an empty list gives an empty string.
	 */
	final String atListToString(List<WithFriend> atList) {
		StringBuilder sb = new StringBuilder();
		for (WithFriend withFriend : atList) {
			sb.append(withFriend.toString() + "+");
		}
		return sb.toString();
	}

	final void changeToFinishedState(FeedPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			// The publish item's scheduled time becomes feedId, which getFateFeed and
			// deleteFateFeed later match against.
			FateFeed feed = new FateFeed(feedPublishItem.getId(),
					PublishState.FINISHED, feedPublishItem.getDescription(), "",
					feedPublishItem.getCoverPath(), feedPublishItem.getMp3FilePath(),
					feedPublishItem.getMp3Size2(), feedPublishItem.getScheduledTime(),
					feedPublishItem.getTime());
			feed.isPrivacy = feedPublishItem.isUploaded();
			feed.withFriends = feedPublishItem.getAtItemsJson();
			
			// Replaces the STARTED entry with this FINISHED copy. An id that is not in the list is
			// ignored.
			int index = mFateFeedList.indexOf(feed);
			if (index != -1) {
				mFateFeedList.set(index, feed);
				mFateFeedListChangedListener.broadcastObject(null);
				LOGD("I have sent the fate feed list changed message!!!!!!!!!!");
			}
		}
	}

	final void deleteForFatalError(FeedPublishItem feedPublishItem) {
		if (feedPublishItem != null) {
			FateFeed feed = new FateFeed(feedPublishItem.getId(),
					PublishState.FINISHED, feedPublishItem.getDescription(), "",
					feedPublishItem.getCoverPath(), feedPublishItem.getMp3FilePath(),
					feedPublishItem.getMp3Size2(), feedPublishItem.getScheduledTime(),
					feedPublishItem.getTime());
			feed.isPrivacy = feedPublishItem.isUploaded();
			feed.withFriends = feedPublishItem.getAtItemsJson();
			
			// Only the id matters for finding the entry to drop.
			int index = mFateFeedList.indexOf(feed);
			if (index != -1) {
				mFateFeedList.remove(index);
				mFateFeedListChangedListener.broadcastObject(null);
			}
		}
	}

	private void recoverFateFeed() {
		List<UgcItem> fateList = UgcPublishManager.getInstance(mContext)
				.getItemsOfType(1);
		// Sorted with UgcItemComparator before appending, so recovered entries keep that order at
		// the back of the list.
		Collections.sort(fateList, new UgcItemComparator());
		if ((fateList != null) && (fateList.size() > 0)) {
			FeedPublishItem feedItem = null;
			for (UgcItem ugcItem : fateList) {
				// Every type-1 item is cast to FeedPublishItem, so this type must hold only that
				// class.
				feedItem = (FeedPublishItem) ugcItem;
				if (feedItem != null) {
					// Recovered entries are marked STARTED, yet they already carry the sound path
					// and scheduled time.
					FateFeed fateFeed = new FateFeed(feedItem.getId(),
							PublishState.STARTED, feedItem.getDescription(), "",
							feedItem.getCoverPath(), feedItem.getMp3FilePath(),
							feedItem.getMp3Size2(), feedItem.getScheduledTime(),
							feedItem.getTime());
					fateFeed.isPrivacy = feedItem.isUploaded();
					fateFeed.withFriends = feedItem.getAtItemsJson();
					if (!mFateFeedList.contains(fateFeed)) {
						mFateFeedList.add(fateFeed);
						LOGD("---------------------------Recover FateFeed: "
								+ feedItem);
					}
				}
			}
		}
	}

	private void setContext(Context context) {
		// Runs once: later calls do not register the handler again.
		if (mContext == null) {
			mContext = context.getApplicationContext();
			UgcPublishManager.getInstance(context.getApplicationContext())
					.setHandler(1, mFeedPublishHandler);
		}
	}

	/**
	 * Set by the first getFateFeedList call, so recovery runs only once.
	 */
	private boolean mInitialized = false;

	public void clearAllFateFeed() {
		mFateFeedList.clear();
		mFateFeedListChangedListener.broadcastObject(null);
	}

	public void deleteFateFeed(long feedId) {
		FateFeed fateFeed = null;
		int len = mFateFeedList.size();
		for (int i = 0; i < len; i++) {
			fateFeed = mFateFeedList.get(i);
			if ((fateFeed.fateState == PublishState.FINISHED)
					&& (fateFeed.feedId == feedId)) {
				mFateFeedList.remove(i);
				// After a removal at i, i is decremented and len re-read, so the element that
				// shifted into slot i is rechecked.
				i--;
				len = mFateFeedList.size();
			}
		}
		// Broadcasts even when nothing was removed.
		mFateFeedListChangedListener.broadcastObject(null);
	}

	/**
	 * Returns the first FINISHED feed with this feedId, or null if there is none. STARTED entries
	 * are never returned.
	 */
	public FateFeed getFateFeed(long feedId) {
		FateFeed fateFeed = null;
		for (FateFeed feed : mFateFeedList) {
			if ((feed.fateState == PublishState.FINISHED)
					&& (feed.feedId == feedId)) {
				fateFeed = feed;
				break;
			}
		}
		return fateFeed;
	}

	/**
	 * Recovers pending items lazily on the first call; later calls just return the live list.
	 */
	public List<FateFeed> getFateFeedList() {
		if (!mInitialized) {
			mInitialized = true;
			recoverFateFeed();
		}
		return mFateFeedList;
	}

	@Override
	protected void init(Context context) {
		setContext(context.getApplicationContext());
	}

	public void onDestroy() {
		// Drops all subscribers of both broadcasters. The list contents and the registrations with
		// the publish manager and dispatchers remain.
		mFateFeedListChangedListener.clearHandlers();
		mFateFeedAddNewListener.clearHandlers();
	}

	public void registerFateFeedListChangedListener(Handler handler) {
		if (handler != null) {
			mFateFeedListChangedListener.addHandler(handler);
			mFateFeedAddNewListener.addHandler(handler);
		}
	}

	public void unRegisterFateFeedListChangedListener(Handler handler) {
		if (handler != null) {
			mFateFeedListChangedListener.removeHandler(handler);
			mFateFeedAddNewListener.removeHandler(handler);
		}
	}
}
