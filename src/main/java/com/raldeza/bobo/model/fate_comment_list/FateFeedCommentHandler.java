/*
 * Receives comment publish events on the looper it is built with and forwards each one to the
 * owning comment list. Message what selects the action: a new item is added, a published one is
 * marked finished, forbidden-word and deleted-feed failures remove the item and show a toast, and
 * fatal failures remove it with no toast. msg.obj is cast to FeedCommentPublishItem. A null obj
 * skips the list change, but the error toasts are shown anyway because they sit outside the null
 * check.
 */
package com.raldeza.bobo.model.fate_comment_list;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldeza.bobo.R;
import com.raldeza.bobo.ugcpublish.FeedCommentPublishItem;
import com.raldeza.bobo.utils.ErrorMessages;
import com.raldeza.bobo.utils.ToastHelper;

class FateFeedCommentHandler extends Handler {
	/**
	 * Back-reference used for the list changes and, through its mContext, for toasts. That context
	 * stays null until the list's init has run.
	 */
	final FateFeedCommentList feedCommentList;

	public FateFeedCommentHandler(FateFeedCommentList feedCommentList,
			Looper looper) {
		super(looper);
		this.feedCommentList = feedCommentList;
	}

	@Override
	public void handleMessage(Message msg) {
		FeedCommentPublishItem feedPublishItem = null;
		switch (msg.what) {
		case R.id.feed_comment_publish_new_feed:
			if (msg.obj != null) {
				feedPublishItem = (FeedCommentPublishItem) msg.obj;
				feedCommentList.addNewFeedComment(feedPublishItem);
			}
			break;

		case R.id.feed_comment_publish_published:
			if (msg.obj != null) {
				feedPublishItem = (FeedCommentPublishItem) msg.obj;
				feedCommentList.changeToFinishedState(feedPublishItem);
			}
			break;

		case R.id.feed_comment_publish_forbidden_word_error:
			if (msg.obj != null) {
				feedPublishItem = (FeedCommentPublishItem) msg.obj;
				feedCommentList.deleteForPublishError(feedPublishItem);
			}
			ToastHelper.getInstance(feedCommentList.mContext).showText(
					ErrorMessages.getMessage("error_tips", "feed.comment", -4), 1);
			break;

		case R.id.feed_comment_publish_feed_deleted_error:
			if (msg.obj != null) {
				feedPublishItem = (FeedCommentPublishItem) msg.obj;
				feedCommentList.deleteForPublishError(feedPublishItem);
			}
			ToastHelper.getInstance(feedCommentList.mContext).showText(
					ErrorMessages.getMessage("error_tips", "feed.comment", -5), 1);
			break;

		case R.id.feed_comment_publish_fatal_error:
			if (msg.obj != null) {
				feedPublishItem = (FeedCommentPublishItem) msg.obj;
				feedCommentList.deleteForFatalError(feedPublishItem);
			}
			break;

		default:
			break;
		}
	}
}
