/*
 * Handles feed-list messages for a DCFeedFragment by reading and changing that fragment's
 * package-visible fields directly, including mIsTryIt, mTrueFeedList, mFeedListAdapter and
 * mHolder. Most handlers do nothing while mIsTryIt is true, and the two default-feed handlers act
 * only when it is true. Success handlers first pull fresh data in with getAndMergeFeedList, then
 * rebuild or notify the adapter. They then stop the list view's refresh and load-more indicators
 * and use msg.arg1 to decide whether pull-to-load-more stays enabled.
 */
package com.raldeza.bobo.fragment;

import android.os.Message;
import android.view.View;

import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.model.feed_list.FateFeed;

class FeedFragmentMessageHandler implements IFeedListFragment {
	final DCFeedFragment fragment;
	
	FeedFragmentMessageHandler(DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAddComment(Message msg) {
		
		if (!fragment.mIsTryIt) {
			// msg.obj carries the feed id as a boxed Long. The fate feed list is searched first,
			// and the true feed list is searched only on a miss, using the id together with
			// msg.arg1.
			FateFeed feed = fragment.mFateFeedList.getFateFeed((Long)msg.obj);
			if(feed!=null){
				fragment.mFeedListAdapter.addComment(feed);
			}else{
				
				Feed trueFeed = fragment.mTrueFeedList.getFeedById((Long)msg.obj,msg.arg1);
				if (trueFeed != null) {
					fragment.mFeedListAdapter.addComment(trueFeed);
				}
			}
		}
	}

	@Override
	public void onAddFateFeed(Message msg) {
		fragment.goTop(false);
	}

	@Override
	public void onDeleteComment(Message msg) {
		if (!fragment.mIsTryIt) {
			long feedId = (Long) msg.obj;
			Feed feed = fragment.mTrueFeedList.getFeedById(feedId,msg.arg1);
			fragment.mFeedListAdapter.removeComment(feed);
		}

	}

	@Override
	public void onFeedLike(Message msg) {
		if (!fragment.mIsTryIt) {
			long likeid = (Long) msg.obj;
			Feed feed = fragment.mTrueFeedList.getFeedById(likeid,msg.arg1);
			fragment.mFeedListAdapter.addLike(feed);
		}
	}

	@Override
	public void onFeedListChange(Message msg) {
		fragment.getAndMergeFeedList();
		fragment.mFeedListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFeedListened(Message msg) {
		// Unlike its neighbours, this runs whether or not mIsTryIt is set.
		long listenedId = (Long) msg.obj;
		Feed feed = fragment.mTrueFeedList.getFeedById(listenedId,msg.arg1);
		fragment.mFeedListAdapter.addRead(feed);
	}

	@Override
	public void onGetFromLocal(Message msg) {
		if (!fragment.mIsTryIt) {
			fragment.getAndMergeFeedList();
			fragment.initFeedListUi();
			fragment.refreshFeedList(false);
			// A local load always leaves pull-to-load-more off, whatever the merged list holds.
			fragment.mHolder.mFeedListView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onGetFromServer_Error(Message msg) {
		
		if (!fragment.mIsTryIt) {
			
			fragment.mHolder.mFeedListView.stopRefresh();
			fragment.mHolder.mFeedListView.stopLoadMore();
			fragment.setFeedListUi();
		}
	}

	@Override
	public void onGetFromServer_Success(Message msg) {
		if (!fragment.mIsTryIt) {
			fragment.getAndMergeFeedList();
			fragment.initFeedListUi();
			fragment.mHolder.mFeedListView.stopRefresh();
			fragment.mHolder.mFeedListView.stopLoadMore();

			// A zero arg1 turns load-more off and any other value turns it back on, so arg1=20
			// enables it and arg1=0 disables it.
			if (msg.arg1 == 0) {
				fragment.mHolder.mFeedListView.setPullLoadEnable(false);
			} else {
				fragment.mHolder.mFeedListView.setPullLoadEnable(true);
			}
			fragment.mHolder.mFeedListView.setLastRefreshTime(fragment.mTrueFeedList.getRefreshTime());
		}
	}

	@Override
	public void onGetMoreFromServer_Error(Message msg) {
		
		if (!fragment.mIsTryIt) {
			
			fragment.mHolder.mFeedListView.setPullLoadEnable(false);
			fragment.setFeedListUi();
		}

	}

	@Override
	public void onGetMoreFromServer_Success(Message msg) {
		if (!fragment.mIsTryIt) {
			
			fragment.getAndMergeFeedList();
			fragment.mFeedListAdapter.notifyDataSetChanged();

			fragment.mHolder.mFeedListView.stopLoadMore();
			if (msg.arg1 == 0) {
				fragment.mHolder.mFeedListView.setPullLoadEnable(false);
			} else {
				fragment.mHolder.mFeedListView.setPullLoadEnable(true);
			}
		}

	}
	
	@Override
	public void onGetNewMessage(Message msg) {
		if(!fragment.mIsTryIt){
			// The badge view may be absent, so the count is applied only when it exists.
			if (fragment.mHolder.mMsgCountTv != null) {
				// arg1 is shown as the badge text: arg1=3 shows "3", while 0 or a negative value
				// hides the badge.
				if (msg.arg1 <= 0) {
					fragment.mHolder.mMsgCountTv.setVisibility(View.GONE);
				} else {
					fragment.mHolder.mMsgCountTv.setVisibility(View.VISIBLE);
					fragment.mHolder.mMsgCountTv.setText(""+msg.arg1);
				}
			}
		}
	}
	
	@Override
	public void onGetDefaultFeedFromServer_Success(Message msg) {
		// This guard is the inverse of the others, so default-feed results are applied only in
		// try-it mode.
		if (fragment.mIsTryIt) {
			fragment.getAndMergeFeedList();
			fragment.mHolder.mFeedListView.stopRefresh();
			fragment.mHolder.mFeedListView.setPullLoadEnable(false);
			fragment.mFeedListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetDefaultFeedFromServer_Error(Message msg) {
		if (fragment.mIsTryIt) {
			fragment.mHolder.mFeedListView.stopRefresh();
			fragment.setFeedListUi();
		}
	}

}
