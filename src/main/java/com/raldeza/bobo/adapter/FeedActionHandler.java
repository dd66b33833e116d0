/*
 * Carries out the user actions raised from rows of the feed list by calling back into the
 * FeedListAdapter it was built with. Login, profile and detail screens open through the adapter's
 * start helpers; playback and likes first update local state and the row's views, then hand a
 * ListenRequestTask or LikeRequestTask to adapter.runInBackground so the network request runs
 * separately. It shares the adapter's player, playingFeed, headerFeed and pendingView fields with
 * PlaybackCallback, which later turns the headerFeed set here into playingFeed when the player
 * reports a new voice.
 */
package com.raldeza.bobo.adapter;

import android.app.Activity;
import android.content.Intent;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.FeedDetailActivity;
import com.raldeza.bobo.activity.ProfileActivity;
import com.raldeza.bobo.activity.TryItLoginActivty;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.Feed.FEED_TYPE;
import com.raldeza.bobo.dispatcher.LikeDispatcher;
import com.raldeza.bobo.model.feed_list.FateFeed;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.NotifySoundManager;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.ErrorMessages;

import calriren.views.LikePopupDialog;

class FeedActionHandler implements FeedActionListener {

    final FeedListAdapter adapter;
    /**
     * Looked up once from PluginModule in the constructor and used to announce a newly liked feed
     * by its id and type.
     */
    LikeDispatcher likeDispatcher;

    FeedActionHandler(FeedListAdapter adapter) {
        this.adapter = adapter;
        likeDispatcher = PluginModule.getInstance(LikeDispatcher.class);
    }

    @Override
    public void openLogin() {
        adapter.startActivity(TryItLoginActivty.class);
    }

    @Override
    public void openProfile(long userId, String nickName, String headUrl) {
        Intent intent = new Intent();
        intent.putExtra("user_id", userId);
        intent.putExtra("nickname", nickName);
        intent.putExtra("head_url", headUrl);
        // The "from" extra tags the feed list as the screen that opened the profile.
        intent.putExtra("from", "feedlist");
        adapter.startActivityWith(intent, ProfileActivity.class);
    }

    @Override
    public void playFeed(Feed feed) {
        // Playback is refused unless external storage is writable and has at least 20 * 1024 *
        // 1024 = 20,971,520 bytes free; for example, 15 MiB free shows the space toast and nothing
        // plays.
        if (!StorageUtils.isExternalStorageWritable()) {
            adapter.showToast(R.string.publish_sdcard_not_available);
        } else if (StorageUtils.getExternalAvailableBytes() < 20 * 1024 * 1024) {
            adapter.showToast(R.string.publish_sdcard_space_not_enough);
        } else {
            // setHeaderFeed runs before the toggle check, so it is called even when this tap stops
            // the current feed.
            adapter.setHeaderFeed(feed);
            // Tapping the feed that is already playing toggles it off: the player is stopped and
            // no listen request is sent.
            if (adapter.playingFeed != null && adapter.playingFeed.equals(feed)) {
                adapter.player.stop();
            } else {
                // FateFeed items play with no cache or network check; other feeds play if the
                // player can play them locally, and otherwise only when the network is up. Each
                // start records headerFeed so PlaybackCallback.onNewVoice can promote it, and
                // queues a ListenRequestTask to report the listen.
                if (feed instanceof FateFeed) {
                    adapter.player.play(feed);
                    adapter.headerFeed = feed;
                    adapter.runInBackground(new ListenRequestTask(adapter, feed.feedId, feed.feedType));
                } else {
                    if (adapter.player.canLocalPlaying(feed)) {
                        adapter.player.play(feed);
                        adapter.headerFeed = feed;
                        adapter.runInBackground(new ListenRequestTask(adapter, feed.feedId, feed.feedType));
                    } else {
                        if (NetworkUtils.isNetworkAvailable(adapter.getContext())) {
                            adapter.player.play(feed);
                            adapter.headerFeed = feed;
                            adapter.runInBackground(new ListenRequestTask(adapter, feed.feedId, feed.feedType));
                        } else {
                            // With no local copy and no network, only an error text is shown and
                            // nothing is played.
                            adapter.showText(ErrorMessages.getMessage("error_tips"));
                        }
                    }
                }

            }
        }
    }

    @Override
    public void likeFeed(Feed feed, FeedViewHolder holder) {
        // Taps on feeds still uploading or whose feedId is 0 are ignored without any message.
        if (!feed.isUploading() && feed.feedId != 0) {
            // A like cannot be withdrawn: tapping an already liked feed only shows a toast and
            // logs a ugc.unlike statistics event.
            if (feed.isLiked) {
                adapter.showToast(R.string.cannot_unlike);
                StatisticsData data = new StatisticsData();
                data.identifier = "ugc.unlike";
                data.value = 1;
                StatisticsLogUtils.logAction(data);
            } else {
                if (NetworkUtils.isNetworkAvailable(adapter.getContext())) {
                    // The flag, the count and the row's counter are changed before the request is
                    // sent, and LikeRequestTask reports nothing back, so these values stay as set
                    // whatever the server answers.
                    feed.isLiked = true;
                    feed.likeCount++;
                    NotifySoundManager.getInstance(adapter.getContext()).playLikeSound();
                    holder.contentLayout.views.favourite.setText(feed.likeCount + "");
                    showLikeAnimation();
                    likeDispatcher.notifyFeedIsLiked(feed.feedId, feed.feedType);
                    adapter.runInBackground(new LikeRequestTask(adapter, feed.feedId, feed.getUserId()));
                    StatisticsData data = new StatisticsData();
                    data.identifier = "ugc.like";
                    data.value = 1;
                    // extra1 records where the like happened: sourceType 1 is the feed list and 2
                    // a profile, while any other value leaves extra1 unset.
                    switch (adapter.sourceType) {
                        case 1:
                            data.extra1 = "feed";
                            break;
                        case 2:
                            data.extra1 = "profile";
                            break;
                        default:
                            break;
                    }
                    if (SettingManager.getInstance().isRenrenShareLike()) {
                        data.extra2 = "1";
                    } else {
                        data.extra2 = "0";
                    }
                    data.extra3 = "" + feed.feedId;
                    // extra4 separates original (DEFUALT) feeds from like-type feeds; any other
                    // feed type leaves extra4 unset.
                    if (feed.feedType == Feed.FEED_TYPE.DEFUALT.VALUE) {
                        data.extra4 = "original";
                    } else if (feed.feedType == FEED_TYPE.LIKE.VALUE) {
                        data.extra4 = "like";
                    }
                    StatisticsLogUtils.logAction(data);
                } else {
                    adapter.showText(ErrorMessages.getMessage("error_tips"));
                }
            }
        }
    }

    /**
     * Creates one LikePopupDialog lazily, keeps it on the adapter for later likes, and anchors it
     * to the activity's decor view. The cast requires the adapter's context to be an Activity.
     */
    public void showLikeAnimation() {
        Activity activity = (Activity) adapter.getContext();
        if (adapter.pendingView == null) {
            adapter.pendingView = new LikePopupDialog(adapter.getContext());
        }
        adapter.pendingView.showGuideIfReady(activity.getWindow().getDecorView());
    }

    @Override
    public void openFeedDetail(Feed feed) {
        // Feeds still uploading do not open. The whole Feed object goes into the "feed_object"
        // extra, which requires Feed to be Parcelable or Serializable.
        if (!feed.isUploading()) {
            Intent intent = new Intent();
            intent.putExtra("feed_object", feed);
            adapter.startActivityWith(intent, FeedDetailActivity.class);
        }
    }
}
