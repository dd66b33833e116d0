/*
 * Routes taps on one feed row's child views to the owning FeedListAdapter and records a statistics
 * event for several of them. bind attaches the listener to a feed and its view holder, and onClick
 * compares the tapped view by identity against the holder's play button, cover, avatar, like,
 * reply and description views. In try mode every tap other than play goes to notifyRefresh instead
 * of the normal actions. The adapter pools these listeners and rebinds them as rows are reused.
 */
package com.raldeza.bobo.adapter;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

import calriren.views.InnerViewHolder;

class FeedItemClickListener implements View.OnClickListener {
	final FeedListAdapter adapter;
	public Feed feed;
	public FeedViewHolder holder;

	public FeedItemClickListener(FeedListAdapter adapter) {
		holder = null;
		feed = null;
		this.adapter = adapter;
	}

	/**
	 * Must run before any click: onClick dereferences holder and feed without null checks.
	 */
	public void bind(Feed feed, FeedViewHolder holder) {
		this.feed = feed;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		// Views are read through the bound holder, so a recycled listener compares against the new
		// row's views after bind.
		InnerViewHolder vh = holder.contentLayout.views;
		if (view == vh.playButton) {
			adapter.notifyFeedPlay(feed);
			if (adapter.tryMode) {
				StatisticsData data = new StatisticsData();
				data.identifier = "click.feed";
				// The duration is narrowed to int for the statistic value.
				data.value = (int) feed.duration;
				data.extra1 = "try";
				StatisticsLogUtils.logAction(data);
			} else {
				StatisticsData data = new StatisticsData();
				data.identifier = "click.feed";
				data.value = (int) feed.duration;
				data.extra1 = "login";
				// A sourceType other than 1 or 2 leaves extra2 unset.
				switch (adapter.sourceType) {
				case 1:
					data.extra2 = "feed";
					break;
				case 2:
					data.extra2 = "profile";
					break;
				}

				// extra3 stays unset for feed types other than the default and like values.
				if (feed.feedType == Feed.FEED_TYPE.DEFUALT.VALUE) {
					data.extra3 = "original";
				} else if (feed.feedType == Feed.FEED_TYPE.LIKE.VALUE) {
					data.extra3 = "like";
				}
				StatisticsLogUtils.logAction(data);
			}
		} else {
			if (adapter.tryMode) {
				// Any non-play tap in try mode asks the callback to open login; only like and
				// reply taps are also counted.
				adapter.notifyRefresh();
				if (view == vh.favourite) {
					StatisticsData data = new StatisticsData();
					data.identifier = "try.like";
					data.value = 1;
					StatisticsLogUtils.logAction(data);
				}
				if (view == vh.reply) {
					StatisticsData data = new StatisticsData();
					data.identifier = "try.comment";
					data.value = 1;
					StatisticsLogUtils.logAction(data);
				}
			} else {
				// 打开详情
				if (view == vh.cover) {
					LogUtil.printWarning("click", "cover " + feed.nickName);
					adapter.notifyFeedOpen(feed);
					StatisticsData data = new StatisticsData();
					data.identifier = "feed.detail";
					data.value = 1;
					data.extra1 = "feedlist";
					data.extra2 = "cover";
					if (feed.feedType == Feed.FEED_TYPE.DEFUALT.VALUE) {
						data.extra3 = "original";
					} else if (feed.feedType == Feed.FEED_TYPE.LIKE.VALUE) {
						data.extra3 = "like";
					}
					StatisticsLogUtils.logAction(data);
				}
				// 打开个人中心
				if (view == vh.head) {
					LogUtil.printWarning("click", "head " + feed.nickName);
					// With head clicks disabled the method returns here; the later checks test
					// other views, so nothing else is skipped.
					if (!adapter.headClickEnabled) {
						return;
					}
					// The local user's own feed opens the profile from stored settings rather than
					// from the feed's copy of the user fields.
					if (feed.isLocalUser()) {
						adapter.notifyMyProfile();
					} else {
						adapter.notifyProfileClick(feed);
					}
				}

				// 点赞
				if (view == vh.favourite) {
					adapter.notifyFeedAction(feed, holder);
				}
				// 评论
				if (view == vh.reply) {
					adapter.notifyFeedOpen(feed);
					StatisticsData data = new StatisticsData();
					data.identifier = "feed.detail";
					data.value = 1;
					data.extra1 = "feedlist";
					data.extra2 = "button";
					if (feed.feedType == Feed.FEED_TYPE.DEFUALT.VALUE) {
						data.extra3 = "original";
					} else if (feed.feedType == Feed.FEED_TYPE.LIKE.VALUE) {
						data.extra3 = "like";
					}
					StatisticsLogUtils.logAction(data);
				}
				// 标签
				if (view == holder.descText) {
					LogUtil.printWarning("click", "cover " + feed.nickName);
					adapter.notifyFeedOpen(feed);
					StatisticsData data = new StatisticsData();
					data.identifier = "feed.detail";
					data.value = 1;
					data.extra1 = "feedlist";
					data.extra2 = "cover";
					if (feed.feedType == Feed.FEED_TYPE.DEFUALT.VALUE) {
						data.extra3 = "original";
					} else if (feed.feedType == Feed.FEED_TYPE.LIKE.VALUE) {
						data.extra3 = "like";
					}
					StatisticsLogUtils.logAction(data);
				}

			}

		}

	}

}
