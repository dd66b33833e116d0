/*
 * Holds the views of one feed row, bound from the layout by their ViewMapping ids. It also serves
 * as the observer a Feed keeps, which lets PlaybackCallback reach the row showing the playing feed
 * through getObserver. registerObservable only records the feed, unRegisterObservable asks that
 * feed to drop this holder, and notifyUpdate does nothing.
 */
package com.raldeza.bobo.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.Feed.FeedObserver;
import com.raldeza.bobo.view.LinkTextView;

import calriren.views.FeedItemLayout;
import calriren.views.LikeFeedLayout;

import utils.common.ViewMapping;

public class FeedViewHolder implements FeedObserver {

    @ViewMapping(ID = R.id.root)
    public LikeFeedLayout root;
    @ViewMapping(ID = R.id.inner_feed_head_handle)
    public ImageView headHandle;
    @ViewMapping(ID = R.id.inner_feed_tail_handle)
    public ImageView tailHandle;
    @ViewMapping(ID = R.id.inner_time)
    public TextView timeView;
    @ViewMapping(ID = R.id.inner_feed_content)
    public FeedItemLayout contentLayout;
    @ViewMapping(ID = R.id.inner_feed_progress_bar)
    public ProgressBar progressBar;
    @ViewMapping(ID = R.id.inner_desc_text)
    public LinkTextView descText;
    @ViewMapping(ID = R.id.inner_feed_message)
    public TextView messageView;
    @ViewMapping(ID = R.id.inner_feed_message_name)
    public TextView messageNameView;
    @ViewMapping(ID = R.id.inner_like_user_name)
    public TextView likeUserName;
    @ViewMapping(ID = R.id.inner_like_text)
    public TextView likeText;
    /**
     * Click listener parked here until takePendingAction collects it; it is null when none is
     * waiting.
     */
    FeedItemClickListener pendingAction = null;
    /**
     * Feed this holder observes, set by registerObservable.
     */
    Feed feed = null;

    /**
     * One-shot handoff: this returns the stored listener and clears it, so a second call returns
     * null until setPendingAction stores another listener.
     */
    public FeedItemClickListener takePendingAction() {
        FeedItemClickListener ret = pendingAction;
        pendingAction = null;
        return ret;
    }

    public void setPendingAction(FeedItemClickListener listener) {
        pendingAction = listener;
    }

    @Override
    public void notifyUpdate() {
    }

    @Override
    public void registerObservable(Feed feed) {
        this.feed = feed;
    }

    @Override
    public void unRegisterObservable() {
        // Nothing happens if registerObservable was never called.
        if (feed != null) {
            feed.unRegisterObserver(this);
        }
    }
}
