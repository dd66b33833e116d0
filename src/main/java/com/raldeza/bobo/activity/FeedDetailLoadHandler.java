/*
 * Applies the results of feed detail requests to FeedDetailActivity's views and state, switching
 * on the message id. The feed and the first page of comments arrive as separate messages. Each
 * stores its payload here and sets one activity flag: isRefreshing for the feed, isLoadingMore for
 * the comments. Whichever arrives second passes both to refreshFeedAndComments, so arrival order
 * doesn't matter. arg1 carries the result code, with 0 handled as success; arg2 carries extras
 * such as a has-more flag or a network selector. hasPendingAction gates the initial load and
 * hasPendingReply the paging load, and both error cases clear them.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.FeedComment;
import com.raldeza.bobo.dispatcher.CommentDispatcher;
import com.raldeza.bobo.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

class FeedDetailLoadHandler extends Handler {

    final FeedDetailActivity activity;

    /**
     * The latest feed and first-page comments are held here until both responses are in, so the
     * later one can apply the pair.
     */
    Feed feed = null;
    List<FeedComment> comments = null;
    /**
     * The has-more flag from the comments response, copied to the activity only when the pair is
     * applied.
     */
    boolean hasMoreComments = false;

    FeedDetailLoadHandler(FeedDetailActivity feedDetailActivity) {
        super();

        activity = feedDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.feed_detail_get_feed: {
                // Responses that come after hasPendingAction was cleared, for example by an error
                // message, are ignored.
                if (activity.hasPendingAction) {
                    if (message.arg1 == 0) {
                        feed = (Feed) message.obj;
                        LogUtil.printInfo("feed:" + feed.toString());
                        // A feedId of 0 or less is shown as the blank page. The load ends at once
                        // without waiting for comments: pull refresh is disabled and all load
                        // flags are cleared.
                        if (feed.feedId <= 0) {
                            activity.feedOwnerId = 0;
                            activity.blankPageLayout.setVisibility(View.VISIBLE);

                            // Each layout gets its own loaded fade-in animation instance.
                            Animation fadeInAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
                            activity.blankPageLayout.startAnimation(fadeInAnim);
                            Animation fadeInAnim2 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
                            activity.normalPageLayout.startAnimation(fadeInAnim2);
                            activity.invalidateOptionsMenu();
                            activity.listView.stopRefresh();

                            activity.listView.setPullRefreshEnable(false);

                            activity.hasPendingAction = false;

                            activity.isRefreshing = false;
                            activity.isLoadingMore = false;
                        } else {
                            // If the comments already set isLoadingMore, both halves are in and
                            // the page is applied now; otherwise the comments case applies it
                            // later. Example: comments come first, set isLoadingMore=true and
                            // wait. The feed then sets isRefreshing=true, sees both flags, resets
                            // them and refreshes.
                            activity.isRefreshing = true;
                            if (activity.isRefreshing && activity.isLoadingMore) {
                                activity.isRefreshing = false;
                                activity.isLoadingMore = false;
                                activity.hasMoreComments = hasMoreComments;
                                activity.refreshFeedAndComments(feed, comments);
                                activity.listView.stopRefresh();
                                activity.hasPendingAction = false;
                            }
                        }

                    }
                }

                break;
            }
            case R.id.feed_detail_add_listener: {
                // arg1 0 reports the listen through listenerDispatcher, 1 turns off
                // shouldRecordPlay, and any other code does nothing.
                if (message.arg1 == 0) {
                    activity.listenerDispatcher.notifyFeedIsListened(activity.feedId, activity.feedType);
                } else if (message.arg1 == 1) {
                    activity.shouldRecordPlay = false;
                }

                break;
            }
            case R.id.feed_detail_get_comments: {
                if (activity.hasPendingAction) {
                    if (message.arg1 == 0) {
                        // arg2 nonzero means more comment pages exist; 0 means this page is the
                        // last.
                        hasMoreComments = message.arg2 != 0;
                        comments = (List<FeedComment>) message.obj;

                        // Mirrors the feed case: isLoadingMore marks the comments as arrived, and
                        // the page is applied only if the feed came first.
                        activity.isLoadingMore = true;
                        if (activity.isRefreshing && activity.isLoadingMore) {
                            activity.isRefreshing = false;
                            activity.isLoadingMore = false;
                            activity.hasMoreComments = hasMoreComments;
                            activity.refreshFeedAndComments(feed, comments);

                            // The load-more footer is shown only when the comments response
                            // reported more pages.
                            if (activity.hasMoreComments) {
                                activity.listView.setLoadMoreViewVisible(true);
                            } else {
                                activity.listView.setLoadMoreViewVisible(false);
                            }

                            activity.listView.stopRefresh();

                            activity.hasPendingAction = false;
                        }
                    }
                }

                break;
            }
            case R.id.feed_detail_get_more_comments: {
                // Paging result: new comments go onto both the displayed and the cached list. arg2
                // of 0 disables pull-to-load and hides the footer, and any other value keeps
                // paging enabled.
                if (message.arg1 == 0) {
                    int moreCount = message.arg2;
                    List<FeedComment> newComments = (List<FeedComment>) message.obj;
                    if (newComments != null) {
                        activity.comments.addAll(newComments);
                        activity.cachedComments.addAll(newComments);
                        activity.adapter.notifyDataSetChanged();
                    }

                    if (moreCount == 0) {
                        activity.hasMoreComments = false;
                        activity.listView.setPullLoadEnable(false);
                        activity.listView.setLoadMoreViewVisible(false);
                    } else {
                        activity.hasMoreComments = true;
                        activity.listView.setLoadMoreViewVisible(true);
                        activity.listView.setPullLoadEnable(true);
                    }
                }

                // Runs for failed results too, so the load-more indicator stops and
                // hasPendingReply is cleared whatever arg1 was.
                activity.listView.stopLoadMore();
                activity.hasPendingReply = false;

                break;
            }
            case R.id.feed_detail_delete_comment: {
                // The progress dialog closes before the result is handled, whether the delete
                // succeeded or failed.
                activity.tipsDialog.dismiss();
                if (message.arg1 == 0) {
                    // Example: a count of 3 becomes 2 and uses the plural R.string.comments; 2
                    // becomes 1 and uses the singular R.string.comment; 1 becomes 0, which hides
                    // the count and shows noCommentText.
                    activity.commentCount--;

                    if (activity.commentCount == 0) {
                        activity.commentCountText.setVisibility(View.GONE);
                        activity.noCommentText.setVisibility(View.VISIBLE);
                    } else {
                        activity.commentCountText.setVisibility(View.VISIBLE);
                        activity.noCommentText.setVisibility(View.GONE);

                        if (activity.commentCount <= 1) {
                            activity.commentCountText.setText(activity.commentCount + " " + activity.resources.getString(R.string.comment));
                        } else {
                            activity.commentCountText.setText(activity.commentCount + " " + activity.resources.getString(R.string.comments));
                        }
                    }

                    // obj holds the deleted comment's id as a Long. The first comment in comments
                    // with that id is removed from comments and cachedComments; if none matches,
                    // neither list changes.
                    long feedCommentId = (Long) message.obj;
                    FeedComment commentToDel = null;

                    for (FeedComment comment : activity.comments) {
                        if (comment.feedCommentId == feedCommentId) {
                            commentToDel = comment;
                            break;
                        }
                    }

                    if (commentToDel != null) {
                        activity.comments.remove(commentToDel);
                        activity.cachedComments.remove(commentToDel);
                    }

                    // Both fields are replaced by new ArrayList copies, so any holder of the
                    // previous list objects no longer shares them with the activity.
                    activity.comments =  new ArrayList<FeedComment>(activity.comments);
                    activity.cachedComments = new ArrayList<FeedComment>(activity.cachedComments);

                    activity.adapter.notifyDataSetChanged();

                    // After the local lists are updated, the fateCommentList entry for this id is
                    // deleted and CommentDispatcher is told that this feed lost a comment.
                    activity.fateCommentList.deleteFinishedFateFeedComment(feedCommentId);
                    PluginModule.getInstance(CommentDispatcher.class).notifyCommentIsDeleted(activity.feedId, activity.feedType);
                } else {
                    activity.tipToast.show(AppUtil.ErrorMessages.getString("error_tips", "feed.deleteComment", -1), Toast.LENGTH_SHORT);
                }

                break;
            }
            case R.id.feed_detail_delete_feed: {
                activity.tipsDialog.dismiss();
                if (message.arg1 == 0) {
                    // A successful delete closes the screen, arg1 -1 shows the error toast, and
                    // any other code only dismisses the dialog.
                    activity.finish();
                } else if (message.arg1 == -1) {
                    activity.tipToast.show(AppUtil.ErrorMessages.getString("error_tips", "feed.delete", -1), Toast.LENGTH_SHORT);
                }

                break;
            }
            case R.id.feed_detail_report_feed: {
                // Codes 0 and 1 both count as success: the dialog switches to the done icon and
                // message, and DismissTipsRunnable closes it 500 ms later so the confirmation
                // stays briefly visible.
                if (message.arg1 == 0 || message.arg1 == 1) {
                    activity.tipsDialog.setMessage(activity.resources.getString(R.string.report_success));
                    activity.tipsDialog.setProgress(R.drawable.tips_done);
                    activity.mainHandler.postDelayed(new DismissTipsRunnable(this), 500);
                } else {
                    activity.tipsDialog.dismiss();
                    activity.tipToast.show(AppUtil.ErrorMessages.getString("error_tips", "feed.report", -1), Toast.LENGTH_SHORT);
                }

                break;
            }
            case R.id.feed_detail_update_token: {
                activity.tipsDialog.dismiss();
                // arg2 picks the share network, 1 or 2. On success that network's expired flag is
                // cleared and FeedShareActivity opens for it, but only if the feed is loaded.
                if (message.arg1 == 0) {
                    if (activity.feed != null) {
                        if (message.arg2 == 1) {
                            activity.userSession.setRenrenTokenExpired(false);
                        } else if (message.arg2 == 2) {
                            activity.userSession.setWeiboTokenExpired(false);
                        }

                        FeedShareActivity.start(activity, activity.feed, message.arg2);
                    }
                }
                else if (message.arg1 == -1) {
                    // On failure the token is marked expired and a two-button dialog offers login
                    // or cancel, each handled by a runnable that keeps this handler.
                    if (message.arg2 == 1) {
                        activity.userSession.setRenrenTokenExpired(true);
                        String error = AppUtil.ErrorMessages.getString("error_tips", "sns.updateToken_fb", -1);
                        activity.showTwoButtonDialog(R.string.facebook, error, R.string.detail_share_login, new ShowFacebookLoginRunnable(this), R.string.cancel, new CancelExpiredFacebookRunnable(this));
                    } else if (message.arg2 == 2) {
                        activity.userSession.setWeiboTokenExpired(true);
                        String error = AppUtil.ErrorMessages.getString("error_tips", "sns.updateToken_tw", -1);
                        activity.showTwoButtonDialog(R.string.twitter, error, R.string.detail_share_login, new ShowTwitterLoginRunnable(this), R.string.cancel, new CancelExpiredTwitterRunnable(this));
                    }
                }

                break;
            }
            // Clears whichever load is in flight: a paging load stops and hides its footer, and an
            // initial load clears all load flags before resetIfNoFeed runs. The tips dialog is
            // dismissed in every case.
            case R.id.feed_detail_network_error: {
                if (activity.hasPendingReply) {
                    activity.hasPendingReply = false;
                    activity.listView.stopLoadMore();
                    activity.listView.setLoadMoreViewVisible(false);
                }

                if (activity.hasPendingAction) {
                    activity.hasPendingAction = false;
                    activity.isLoadingMore = false;
                    activity.isRefreshing = false;
                    activity.listView.stopRefresh();

                    activity.resetIfNoFeed();
                }

                activity.tipsDialog.dismiss();

                LogUtil.printDebugTag("dev", "feedDetailActivity network error");
                break;
            }
            // The same reset as the network error case; only the logged text differs.
            case R.id.feed_detail_default_error: {
                if (activity.hasPendingReply) {
                    activity.hasPendingReply = false;
                    activity.listView.stopLoadMore();
                    activity.listView.setLoadMoreViewVisible(false);
                }

                if (activity.hasPendingAction) {
                    activity.hasPendingAction = false;
                    activity.isLoadingMore = false;
                    activity.isRefreshing = false;
                    activity.listView.stopRefresh();

                    activity.resetIfNoFeed();
                }

                activity.tipsDialog.dismiss();
                LogUtil.printDebugTag("dev", "feedDetailActivity default error");
                break;
            }

            default:
                break;
        }


    }


}
