/*
 * Displays one audio feed with its cover, owner, description, play, like and comment counts and a
 * pull-to-refresh list of comments, and lets the user play the feed or a comment, like, share,
 * reply, delete or report. onCreate reads the feed from the intent, wires the helper model, the
 * dispatchers and the pending-comment list to their handlers, builds the header and list, binds
 * the feed if one was passed, then posts a delayed comment load. Results reach
 * refreshFeedAndComments, which rebuilds the comments list from pending entries plus the server
 * page and notifies the adapter. selectedReplies, replyUserIds and replyNames hold the reply
 * selection, which replyToComment, removeReplyTarget, openComment and clearReplyState keep in
 * step. Lifecycle methods pair up: onStart and onStop bind and release images and the download
 * handler, onResume and onPause handle the player state handler, and onDestroy undoes the
 * registrations made in onCreate.
 */
package com.raldeza.bobo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.facebook.FacebookSessionManager;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.FeedComment;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.cache.BitmapCache;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.dispatcher.LikeDispatcher;
import com.raldeza.bobo.dispatcher.ListenerDispatcher;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.feed_detail.FeedDetailHelper;
import com.raldeza.bobo.model.fate_comment_list.FateCommentState;
import com.raldeza.bobo.model.fate_comment_list.FateFeedComment;
import com.raldeza.bobo.model.fate_comment_list.FateFeedCommentList;
import com.raldeza.bobo.model.feed_list.FateFeed;
import com.raldeza.bobo.model.sound_player.OnlineSoundPlayer;
import com.raldeza.bobo.model.sound_player.PlaybackState;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.FriendTextUtils;
import com.raldeza.bobo.utils.HexUtils;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.NotifySoundManager;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.StringFormatUtils;
import com.raldeza.bobo.utils.TimeUtils;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ErrorMessages;
import com.raldeza.bobo.view.LinkTextView;
import com.raldeza.bobo.view.OnLinkClickListener;
import com.raldeza.bobo.view.RefreshListView;
import com.raldeza.bobo.view.popupmenu.PopupAnchor;
import com.raldeza.bobo.view.popupmenu.PopupMenu;
import com.raldeza.bobo.view.popupmenu.PopupMenuItem;
import com.raldeza.bobo.view.popupmenu.PopupMenuItemStyle;
import com.raldeza.bobo.view.popupmenu.SoftKeyboardStatusListener;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.BitmapUtils;
import com.plugin.common.utils.image.ImageDownloader;
import com.plugin.common.utils.image.ImageFetchRequest;
import com.plugin.common.utils.image.ImageRequestCallback;
import com.plugin.internet.core.impl.BeanRequestImplInternal;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import calriren.views.LikePopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a feed with description, likes, comments, etc., also provides comments
 * submitting function.
 */
public class FeedDetailActivity extends BaseActivity {

    private static final String TAG = "FeedDetailActivity";

    /**
     * The minimum storage required by comments downloaded, 20M.
     */
    private static final long MIN_DOWNLOAD_SIZE = 20971520L;

    /**
     * Maximum width of a comment user name when the comment has a reply.
     */
    static int replyUsernameMaxWidth = 0;

    private LinearLayout descLayout;

    private LinkTextView descText;

    /**
     * bindFeed enables this layout only when readCount is at least 1, so a feed nobody has played
     * gives no click target.
     */
    View listenLayout;

    TextView listenerCountText;

    TextView listenText;

    /**
     * bindFeed enables this layout only when likeCount is at least 1; openLikers also refuses to
     * open with zero likes.
     */
    View likeLayout;

    TextView likerCountText;

    TextView likeText;

    TextView commentCountText;

    TextView noCommentText;

    /**
     * Shown while at least one reply target is selected; openComment, refreshFeedAndComments and
     * removeReplyTarget hide it again once the selection is used, dropped or emptied.
     */
    View replyNameLayout;

    private TextView replyUserNameText;

    private ImageView deleteReplyButton;

    RefreshListView listView;

    /**
     * Built once in initListView around this activity; refreshFeedAndComments notifies it after
     * rebuilding comments, and onStop asks it to recycle the images it has bound.
     */
    CommentListAdapter adapter;

    /**
     * Comments shown in the list, including comments still being sent.
     */
    List<FeedComment> comments;

    /**
     * Last comment list received from the server.
     */
    List<FeedComment> cachedComments;

    /**
     * Shared instance from PluginModule. Its entries for this feed are put at the top of comments,
     * and the ones in STARTED state raise the shown comment count in bindFeed.
     */
    FateFeedCommentList fateCommentList;

    boolean loadingComments;

    /**
     * Read by refreshFeedAndComments to switch pull-to-load-more on or off.
     */
    boolean hasMoreComments;

    TipsDialog tipsDialog;

    ToastHelper tipToast;

    Resources resources;

    /**
     * Comments the user has chosen to reply to.
     */
    private List<FeedComment> selectedReplies;

    /**
     * Distinct commentUserId values of selectedReplies, in selection order; null when nothing is
     * selected.
     */
    List<Long> replyUserIds;

    /**
     * Names of the users in replyUserIds joined by commas, newest selection first; shown in
     * replyUserNameText and passed to CommentActivity when a reply is started.
     */
    private String replyNames;

    private ActionBar actionBar;

    int commentBubbleMaxWidth;

    int commentBubbleMinWidth;

    SettingManager userSession;

    FeedDetailHelper feedModel;

    ImageDownloader imageDownloader;

    private LikeDispatcher likeDispatcher;

    ListenerDispatcher listenerDispatcher;

    /**
     * Shared player from PluginModule used for both the feed and its comments; getPlayable tells
     * which item it holds, so starting one item first stops the other.
     */
    OnlineSoundPlayer soundPlayer;

    AnimationDrawable loadingAnimation;

    /**
     * Holder of the comment that is currently being played.
     */
    CommentViewHolder playingHolder;

    /**
     * Null until a feed comes from the intent or a later refresh; most actions check it first and
     * do nothing while it is null.
     */
    Feed feed;

    private Animation likeBubbleAnim;

    private Animation shareBubbleAnim;

    private Animation replyBubbleAnim;

    private Button recordButton;

    private ImageView textCommentButton;

    View blankPageLayout;

    View normalPageLayout;

    private PopupMenu sharePopupMenu;

    private View headerView;

    private View feedMsgLayout;

    ImageView feedCoverImage;

    private ImageView feedCoverBgImage;

    ImageView likeBubbleImage;

    ImageView likeImage;

    private ImageView shareBubbleImage;

    private ImageView shareImage;

    View soundContentView;

    ImageView playImage;

    private TextView durationText;

    ImageView ownerHeaderImage;

    private ImageView ownerHeaderCoverImage;

    private TextView ownerNameText;

    ProgressBar soundProgress;

    /**
     * Denotes the start time of current activity in UTC time zone, accurate to
     * milliseconds.
     */
    private long startTime = 0;

    /**
     * Denotes the end time of current activity in UTC time zone, accurate to
     * milliseconds.
     */
    private long endTime = 0;

    /**
     * The width of screen in pixels.
     */
    private int screenWidth = 0;

    /**
     * The height of larger feed cover, we choose the screen width as its
     * height.
     */
    private int largeCoverHeight = 0;

    /**
     * The height of smaller feed cover, we choose the half screen width as its
     * height.
     */
    private int smallCoverHeight = 0;

    /**
     * The minimum width of playback length bar in feed detail.
     */
    private int minSoundStripWidth = 0;

    /**
     * The maximum width of playback length bar in feed detail.
     */
    private int maxSoundStripWidth = 0;

    /**
     * Model used to get sharing permission from other social network sites.
     */
    private AuthorizeModel thirdPartyBinder = null;

    /**
     * Helper that provide system sound playback.
     */
    private NotifySoundManager uiAssistant = null;

    int unusedCountA = 0;

    int unusedCountB = 0;

    /**
     * The feed identifier of current feed detail.
     */
    long feedId = 0;

    /**
     * The user identifier of current feed owner.
     */
    long feedOwnerId = 0;

    /**
     * Set while the feed passed in the intent is bound during creation.
     */
    private boolean isInitializing = false;

    /**
     * Denotes whether current user has liked current feed.
     */
    boolean isLiked = false;

    /**
     * Whether a play should be reported to the server.
     */
    boolean shouldRecordPlay = true;

    /**
     * Server comment count plus, after creation, the pending comments for this feed that are still
     * in STARTED state; see bindFeed.
     */
    int commentCount = 0;

    int likeCount = 0;

    /**
     * Copied from feed.readCount in bindFeed; openListeners needs it to be above zero.
     */
    int readCount = 0;

    /**
     * Counter for comment plays. 
     */
    private int commentPlayCount = 0;

    /**
     * Identifier of the logged-in user.
     */
    long currentUserId = 0;

    String currentNickName = null;

    private Map<String, Long> userIdByKey = null;

    boolean hasPendingAction = false;

    /**
     * Whether a refresh of the comments is in progress.
     */
    boolean isRefreshing = false;

    /**
     * Whether loading more comments is in progress.
     */
    boolean isLoadingMore = false;

    boolean hasPendingReply = false;

    /**
     * Denotes whether current screen is no wider than 480 pixels.
     */
    boolean isSmallScreen = false;

    /**
     * Set by viewPicture so that onPause keeps playback and the player handler alive while the
     * picture viewer covers this page; onResume clears it.
     */
    private boolean returningFromViewer = false;

    /**
     * Stops a double tap from starting a second activity; openProfile, openLikers, openListeners
     * and viewPicture set it and onResume clears it.
     */
    private boolean isNavigating = false;

    /**
     * "original" or "like" depending on the feed type chosen in onCreate, added as an extra to
     * most statistics events; stays null for any other feed type.
     */
    private String sourceTag = null;

    /**
     * The handler resolving success or error messages from feed detail helper.
     */
    private Handler feedModelHandler = new FeedDetailLoadHandler(this);

    /**
     * The handler updating state of current feed when it is liked or listened.
     */
    private Handler dispatcherHandler = new FeedDetailHandler(this);

    /**
     * The handler receiving finished image downloads.
     */
    private Handler downloadHandler = new ImageDownloadHandler(this);

    /**
     * The handler synchronizing the state of comments being played , by which
     * the play/pause icon is updated.
     */
    private Handler soundStateHandler = new PlayerStateHandler(this);

    /**
     * Registered with fateCommentList in onCreate and unregistered in onDestroy.
     */
    private Handler fateCommentHandler = new CommentListHandler(this);

    /**
     * The handler used to post asynchronous tasks on UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Its pending callbacks are all removed in onDestroy, the same as mainHandler's.
     */
    Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Current feed type.
     */
    int feedType = Feed.FEED_TYPE.DEFUALT.VALUE;

    /**
     * Handles clicks on the share popup menu items.
     */
    private SoftKeyboardStatusListener sharePopupListener = new ToolbarActionListener(
            this);

    /**
     * Click listener for the views of this page.
     */
    View.OnClickListener clickListener = new FeedDetailClickListener(this);

    private OnLinkClickListener linkClickListener = new FeedDetailItemClickListener(
            this);

    /**
     * Created in initMainViews; likeFeed calls showGuideIfReady on it with the header view before
     * sending a like.
     */
    LikePopupDialog likeAnimator = null;

    /**
     * Passed to thirdPartyBinder for both the renren and weibo authorization flows.
     */
    private AuthCallback bindListener = new ShareAuthListener(this);

    /**
     * Only logs the creation; all setup happens in onCreate.
     */
    public FeedDetailActivity() {

        logDebug("recycle", "FeedDetailActivity new");
    }

    /**
     * Opens the likers list only when a feed is bound and has at least one like; isNavigating
     * blocks a second launch until onResume clears it.
     */
    final void openLikers() {

        if (feed != null && likeCount > 0 && !isNavigating) {
            isNavigating = true;

            StatisticsData data = new StatisticsData();
            data.identifier = "click.like";
            data.value = 1;
            StatisticsLogUtils.logAction(data);

            D_FriendActivity.start(FeedDetailActivity.this, feedId, R.id.get_likers_from_server);
        }
    }

    /**
     * Logs the share click first, so the event is recorded even when there is no network or no
     * feed. Without network a toast is shown. If the account is not connected, a dialog offers to
     * connect through PrimaryActionClickListener; otherwise FeedShareActivity opens with target 1.
     */
    final void shareToRenren() {

        StatisticsData data = new StatisticsData();
        data.identifier = "ugc.share";
        data.value = 1;
        data.extra1 = "rr";
        if (!TextUtils.isEmpty(sourceTag)) {
            data.extra2 = sourceTag;
        }
        StatisticsLogUtils.logAction(data);

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            tipToast.showText(ErrorMessages.get("error_tips"), Toast.LENGTH_SHORT);
        } else if (feed != null) {
            if (!userSession.isConnectRenren()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(FeedDetailActivity.this);
                builder.setMessage(R.string.connect_to_facebook)
                        .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                        .setPositiveButton(R.string.detail_share_connect,
                                new PrimaryActionClickListener(this));
                builder.create().show();
            } else {
                FeedShareActivity.start(FeedDetailActivity.this, feed, 1);
            }
        }
    }

    /**
     * Same flow as shareToRenren, but it checks the weibo connection flag, puts NoopClickListener
     * and SecondaryActionClickListener on the dialog, and opens FeedShareActivity with target 2.
     */
    final void shareToWeibo() {

        StatisticsData data = new StatisticsData();
        data.identifier = "ugc.share";
        data.value = 1;
        data.extra1 = "wb";
        if (!TextUtils.isEmpty(sourceTag)) {
            data.extra2 = sourceTag;
        }
        StatisticsLogUtils.logAction(data);
        
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            tipToast.showText(ErrorMessages.get("error_tips"), Toast.LENGTH_SHORT);
        } else if (feed != null) {
            if (!userSession.isConnectWeibo()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FeedDetailActivity.this);
                builder.setMessage(R.string.connect_to_twitter)
                        .setNegativeButton(R.string.cancel, new NoopClickListener(this))
                        .setPositiveButton(R.string.detail_share_connect,
                                new SecondaryActionClickListener(this));
                builder.create().show();
            } else {
                FeedShareActivity.start(FeedDetailActivity.this, feed, 2);
            }
        }
    }

    /**
     * Logs the bind click, then starts authorization with bindListener; onActivityResult forwards
     * results with request code 1 to thirdPartyBinder.onRenrenResult.
     */
    final void bindRenren() {

        StatisticsData data = new StatisticsData();
        data.identifier = "bind.click";
        data.value = 1;
        data.extra1 = "rr";
        data.extra2 = "share";
        StatisticsLogUtils.logAction(data);
        
        thirdPartyBinder.authorizeRenren(this, bindListener);
    }

    /**
     * Weibo counterpart of bindRenren; onActivityResult forwards request code 2 to
     * thirdPartyBinder.onWeiboResult.
     */
    final void bindWeibo() {
                
        StatisticsData data = new StatisticsData();
        data.identifier = "bind.click";
        data.value = 1;
        data.extra1 = "wb";
        data.extra2 = "share";
        StatisticsLogUtils.logAction(data);
                
        thirdPartyBinder.authorizeWeibo(this, bindListener);
    }

    /**
     * Starts a login on the shared FacebookSessionManager, with a FacebookAuthListener bound to
     * this activity receiving the outcome.
     */
    final void reloadFeedInfo() {

        FacebookSessionManager manager = FacebookSessionManager.getInstance();
        manager.login(new FacebookAuthListener(this), this);

    }

    /**
     * Starts weibo authorization the same way as bindWeibo, but without logging a statistics
     * event.
     */
    final void startTwitterAuth() {

        thirdPartyBinder.authorizeWeibo(this, bindListener);
    }

    /**
     * Empties and drops the whole reply selection. Callers hide replyNameLayout themselves, and
     * openComment also resets each comment's isAddedToReply flag.
     */
    final void clearReplyState() {

        if (selectedReplies != null) {
            selectedReplies.clear();
            selectedReplies = null;
        }

        if (replyUserIds != null) {
            replyUserIds.clear();
            replyUserIds = null;
        }

        replyNames = null;
    }

    /**
     * Plays the record-start sound, then opens CommentActivity in reply or plain mode. commentType
     * 0 is logged as "audio" and 1 as "text"; any other value leaves extra1 unset. Nothing happens
     * without a bound feed.
     */
    void openComment(int commentType) {

        Map<String, String> map = new HashMap<String, String>();
        String eventKey = "click source";
        String eventValue = "detail";
        map.put(eventKey, eventValue);
        if (feed != null) {

            uiAssistant = NotifySoundManager.getInstance(getApplicationContext());
            uiAssistant.playRecordStart();

            // With reply targets selected, the reply flow is used and the whole selection is reset
            // afterwards, including the isAddedToReply mark on every comment, so the next comment
            // starts with no targets.
            if (selectedReplies != null && selectedReplies.size() > 0) {
                CommentActivity.startReplyComment(this, feedId, feed.userId, replyUserIds,
                        replyNames, commentType, sourceTag);
                clearReplyState();
                replyNameLayout.setVisibility(View.GONE);

                for (FeedComment c : comments) {
                    c.isAddedToReply = false;
                }
                adapter.notifyDataSetChanged();
            } else {
                // Without a selection, a plain comment is started with an empty reply string; only
                // this path logs comment.click.
                CommentActivity.startComment(this, feedId, feed.userId, "", commentType, sourceTag);
                StatisticsData data = new StatisticsData();
                data.identifier = "comment.click";
                data.value = 1;
                switch (commentType) {
                    case 0:
                        data.extra1 = "audio";
                        break;
                    case 1:
                        data.extra1 = "text";
                        break;

                }
                if (!TextUtils.isEmpty(sourceTag)) {
                    data.extra2 = sourceTag;
                }
                StatisticsLogUtils.logAction(data);
            }
        }
    }

    /**
     * Shows a message dialog with a single positive button.
     * 
     * @param tipsId
     *            The string resource ID to show .
     * @param message
     *            The message to show.
     * @param positiveButtonId
     *            The string resource ID of positive button label.
     * @param clickListener
     *            The task run when that positive button is clicked.
     */
    final void showConfirmDialog(int tipsId, String message, int positiveButtonId,
            Runnable clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedDetailActivity.this);
        builder.setMessage(message).setPositiveButton(positiveButtonId,
                new NeutralPostClickListener(this, clickListener));
        builder.create().show();
    }

    /**
     * Same as showConfirmDialog but with a negative button as well; each Runnable is wrapped in
     * its own click listener and runs only when its button is pressed.
     */
    final void showTwoButtonDialog(int tipsId, String message, int positiveButtonId,
            Runnable positiveListener, int negativeButtonId, Runnable negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedDetailActivity.this);
        builder.setMessage(message)
                .setNegativeButton(negativeButtonId, new NegativePostClickListener(this, negativeListener))
                .setPositiveButton(positiveButtonId,
                        new PositivePostClickListener(this, positiveListener));
        builder.create().show();
    }

    /**
     * Passes the user id, nickname, head URL and the "detail" source to ProfileActivity. The
     * feedOwnerId parameter hides the field of the same name inside this method.
     */
    final void openProfile(long feedOwnerId, String nickName, String headUrl) {
        if (!isNavigating) {
            isNavigating = true;
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("user_id", feedOwnerId);
            intent.putExtra("nickname", nickName);
            intent.putExtra("head_url", headUrl);
            intent.putExtra("from", "detail");
            startActivity(intent);
        }
    }

    /**
     * Resets any running reply bubble animation and loads a fresh instance on each call, so
     * repeated taps restart it from the beginning.
     */
    private void startReverseBubble(ImageView bubble) {

        if (bubble != null) {
            if (replyBubbleAnim != null) {
                replyBubbleAnim.reset();
            }

            replyBubbleAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.bubble_animation_reverse);
            bubble.startAnimation(replyBubbleAnim);
        }
    }

    /**
     * Tapping the comment that is loading or playing only stops it; tapping any other comment
     * stops whatever is active and starts this one. Example: comment A plays and the user taps B,
     * so A's holder icon is reset, the player stops, commentPlayCount goes from 1 to 2,
     * playingHolder becomes B and B plays. The storage checks are the same as in togglePlay.
     */
    void togglePlayComment(CommentViewHolder holder) {

        boolean onPlaying = false;
        FeedComment comment = holder.comment;

        if (comment != null) {
            if (!StorageUtils.isExternalStorageWritable()) { // SD card missing or mounted on PC
                ToastHelper.getInstance(getApplicationContext())
                        .showTextResource(R.string.publish_sdcard_not_available,
                                Toast.LENGTH_LONG);
            } else if (StorageUtils.getExternalAvailableBytes() < MIN_DOWNLOAD_SIZE) {
                ToastHelper
                        .getInstance(getApplicationContext())
                        .showTextResource(R.string.publish_sdcard_space_not_enough,
                                Toast.LENGTH_LONG);
            } else {

                // Stops whatever is loading or playing; the same comment is
                // only stopped, not started again.
                if (soundPlayer.getState() == PlaybackState.LOADING
                        || soundPlayer.getState() == PlaybackState.PLAYING) {
                    // onPlaying marks a second tap on the same comment, which turns this call into
                    // a plain stop.
                    if (comment.equals(soundPlayer.getPlayable())) {
                        onPlaying = true;
                    }

                    // The previous holder's play icon and reply highlight are reset before
                    // stopping, so the list shows no stale playing state.
                    if (playingHolder != null) {
                        playingHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_play);
                        playingHolder.replyImageView.setSelected(false);
                        playingHolder = null;
                    }

                    soundPlayer.stop();
                }

                // commentPlayCount is reported as comment.detail in onStop and then reset to zero.
                if (!onPlaying) {
                    commentPlayCount++;
                    playingHolder = holder;
                    soundPlayer.play(comment);
                }

            }
        }
    }

    /**
     * Binds every header view from the feed and copies its counts into commentCount, likeCount and
     * readCount; onCreate and refreshFeedAndComments call it. The click listeners are attached
     * here, so header taps only work once a feed exists.
     */
    private void bindFeed(Feed feed) {

        this.feed = feed;

        bindClickListeners();
        actionBar.setTitle(TimeUtils.timeAgo(this.feed.createTime));
        feedOwnerId = this.feed.userId;
        // Rebuilds the action bar menu so onPrepareOptionsMenu sees the new feedOwnerId and can
        // offer delete or report.
        invalidateOptionsMenu();

        bindCoverImage();
        bindHeadImage();

        String durationLabel = getResources().getString(R.string.publisher_recording_time,
                feed.getPlayTime());
        durationText.setText(durationLabel);

        // Calculates desired width
        int width = 0;
        // The duration in ms maps linearly onto the strip width between 1 s and 60 s and is
        // clamped outside that range. For example, with a minimum of 100 px and a maximum of 690
        // px, 30500 ms gives a ratio of 590 / 59000 = 0.01 and a width of 100 + 0.01 × 29500 = 395
        // px.
        if (feed.duration <= 1000) {
            width = minSoundStripWidth;
        } else if (feed.duration >= 60000) {
            width = maxSoundStripWidth;
        } else {
            double ratio = (double) (maxSoundStripWidth - minSoundStripWidth)
                    / (double) (59000);
            width = minSoundStripWidth + (int) (ratio * (feed.duration - 1000));
        }

        ViewGroup.LayoutParams params = soundContentView.getLayoutParams();
        params.width = width;
        soundContentView.setLayoutParams(params);

        // For the user's own feed the nickname comes from settings rather than from the feed
        // object.
        if (feed.userId == currentUserId) {
            ownerNameText.setText(currentNickName);
        } else {
            ownerNameText.setText(feed.nickName);
        }

        if (TextUtils.isEmpty(feed.description)) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            // The segments built from the description and withFriends let descText show mentioned
            // friends as links, which reach linkClickListener through bindClickListeners.
            List infos = null;
            // If the mentions cannot be parsed, the description is shown as plain text.
            try {
                infos = FriendTextUtils.buildSegments(feed.description,
                        FriendTextUtils.parseFriends(feed.withFriends));
            } catch (Exception e) {
                Log.w(TAG, "description parse failed", e);
                infos = FriendTextUtils.buildSegments(feed.description, null);
            }
            LogUtil.printDebugTag("lx", "description: " + infos);
            descText.setInfos(infos);
            descText.setClickable(true);
        }
        readCount = feed.readCount;

        listenerCountText.setText(StringFormatUtils.formatCount(readCount));
        // 0 plays shows the singular label with the layout disabled, 1 shows the singular label
        // enabled, and 2 or more shows the plural label enabled.
        if (readCount <= 1) {
            listenText.setText(R.string.play);
            if (readCount == 1) {
                listenLayout.setEnabled(true);
            } else {
                listenLayout.setEnabled(false);
            }
        } else {
            listenLayout.setEnabled(true);
            listenText.setText(R.string.plays);
        }

        likeCount = feed.likeCount;
        // The liked state shows the liked icon and hides the like bubble; likeFeed sets isLiked
        // itself without rebinding.
        if (feed.isLiked) {
            isLiked = true;
            likeImage.setImageResource(R.drawable.feed_item_like_img_liked);
            likeBubbleImage.setVisibility(View.INVISIBLE);
        } else {
            isLiked = false;
            likeImage.setImageResource(R.drawable.feed_item_like_img_no_liked);
            likeBubbleImage.setVisibility(View.VISIBLE);
        }

        likerCountText.setText(StringFormatUtils.formatCount(likeCount));
        // Same three cases as the play count: 0 disabled and singular, 1 enabled and singular, 2
        // or more enabled and plural.
        if (likeCount <= 1) {
            likeText.setText(R.string.like);
            if (likeCount == 1) {
                likeLayout.setEnabled(true);
            } else {
                likeLayout.setEnabled(false);
            }
        } else {
            likeLayout.setEnabled(true);
            likeText.setText(R.string.likes);
        }

        commentCount = feed.commentCount;
        // Outside the first bind in onCreate, pending comments for this feed still in STARTED
        // state are added to the server count. Example: a server count of 3 plus one pending
        // comment still sending shows 4 with the plural label.
        if (!isInitializing) {
            List<FateFeedComment> fateComments = fateCommentList.getFateFeedCommentList();
            if (fateComments != null) {
                for (FateFeedComment comment : fateComments) {
                    if (comment.itemId == feedId && comment.state == FateCommentState.STARTED) {
                        commentCount++;
                    }
                }
            }
        }

        // Zero hides the count and shows the no-comment text instead.
        if (commentCount == 0) {
            commentCountText.setVisibility(View.GONE);
            noCommentText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            noCommentText.setVisibility(View.GONE);

            if (commentCount <= 1) {
                commentCountText.setText(commentCount + " " + resources.getString(R.string.comment));
            } else {
                commentCountText
                        .setText(commentCount + " " + resources.getString(R.string.comments));
            }
        }

        // Private feeds show a disabled share icon; showShareMenu also refuses them with a toast.
        if (this.feed.isPrivacy) {
            shareImage.setImageResource(R.drawable.detail_page_share_disable);
        } else {
            shareImage.setImageResource(R.drawable.detail_page_share_normal);
        }
    }

    /**
     * Does nothing when newFeed is null, so a failed load leaves the page unchanged. Otherwise it
     * rebinds the header and rebuilds comments as pending entries for this feed followed by the
     * server page. A null commentList reuses cachedComments, so a feed-only update keeps the last
     * server list.
     */
    void refreshFeedAndComments(Feed newFeed, List<FeedComment> commentList) {
        if (newFeed != null) {
            bindFeed(newFeed);
            comments.clear();

            // Runs before the pending entries are collected below, so entries the list reports as
            // finished are left out of comments.
            clearFinishedComments();
            // The reply selection is dropped because comments is being rebuilt from scratch.
            clearReplyState();
            replyNameLayout.setVisibility(View.GONE);
            
            List<FateFeedComment> fateComments = fateCommentList.getFateFeedCommentList();
            if (fateComments != null) {
                for (FateFeedComment comment : fateComments) {
                    if (comment.itemId == feedId) {
                        comments.add(comment);
                    }
                }
            }

            if (commentList != null) {
                comments.addAll(commentList);
                cachedComments.clear();
                cachedComments.addAll(commentList);
            } else {
                comments.addAll(cachedComments);
            }

            adapter.notifyDataSetChanged();

            // Pull-to-load-more follows hasMoreComments, so the footer cannot be pulled when the
            // server has nothing further.
            if (hasMoreComments) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
        }

    }

    /**
     * Shows dialog for deleting comment.
     * 
     * @param comment
     *            selected comment.
     */
    void showDeleteCommentDialog(final FeedComment comment) {

        // Shows a one-item list dialog; choosing the item hands the comment to
        // DeleteCommentClickListener.
        if (comment != null) {
            CharSequence[] items = {
                resources.getString(R.string.delete)
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(FeedDetailActivity.this);
            builder.setItems(items, new DeleteCommentClickListener(this, comment));
            builder.create().show();
        }
    }

    /**
     * Adds the comment to the reply selection and shows the names bar. The same comment can be
     * added more than once, but each user id and name appears only once. Names are prepended, so
     * picking comments by users X then Y shows "Y,X".
     */
    void replyToComment(FeedComment comment, ImageView bubble) {

        StatisticsData data = new StatisticsData();
        data.identifier = "reply.click";
        data.value = 1;
        if (!TextUtils.isEmpty(sourceTag)) {
            data.extra1 = sourceTag;
        }
        StatisticsLogUtils.logAction(data);
        if (feed != null && comment != null) {

            uiAssistant = NotifySoundManager.getInstance(getApplicationContext());
            startReverseBubble(bubble);
            uiAssistant.playRecordStart();

            if (selectedReplies == null) {
                selectedReplies = new ArrayList<FeedComment>();
            }
            selectedReplies.add(comment);

            if (replyUserIds == null) {
                replyUserIds = new ArrayList<Long>();
            }

            // A comment from a user who is already selected only extends selectedReplies; the name
            // is not repeated.
            if (replyUserIds != null && !replyUserIds.contains(comment.commentUserId)) {
                replyUserIds.add(comment.commentUserId);

                // A size of 1 or less means this is the first selected comment, so the name
                // replaces any old value instead of being prefixed.
                if (selectedReplies.size() <= 1) {
                    replyNames = comment.commentUserName;
                } else {
                    replyNames = comment.commentUserName + "," + replyNames;
                }
            }

            replyNameLayout.setVisibility(View.VISIBLE);
            replyUserNameText.setText(replyNames);
            deleteReplyButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Scrolls back to the top, shows or hides the load-more footer, and clears both busy flags.
     */
    void finishRefresh(boolean hasCommentsMore) {

        listView.setSelection(0);
        if (hasCommentsMore) {
            listView.showLoadMore();
        } else {
            listView.hideLoadMore();
        }

        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Shows a progress dialog, stops playback if the player holds this exact comment object, then
     * asks feedModel to delete the comment by its feedCommentId.
     */
    void deleteComment(FeedComment comment) {
        if (comment != null) {

            tipsDialog.show(this, resources.getString(R.string.deleting));

            // Reference comparison: only the very instance the player holds is stopped, unlike
            // togglePlayComment, which uses equals.
            if (soundPlayer.getState() != PlaybackState.FINISHED) {
                if (comment == soundPlayer.getPlayable()) {
                    soundPlayer.stop();
                }
            }

            feedModel.deleteComment(comment.feedCommentId);
        }
    }

    /**
     * Linear scan of comments by userHeadUrl; returns false for a null list or an empty URL.
     */
    boolean hasCommentWithHeadUrl(String headUrl) {

        if (comments != null && !TextUtils.isEmpty(headUrl)) {
            for (FeedComment comment : comments) {
                if (headUrl.equals(comment.userHeadUrl)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes one comment from the selection, then rebuilds replyUserIds and replyNames from the
     * comments that remain, in order. Example: with X, Y and Z selected, removing Y leaves "Z,X";
     * removing the last one hides the bar.
     */
    final void removeReplyTarget(FeedComment replyComment) {

        if (feed != null && replyComment != null && selectedReplies != null) {
            if (selectedReplies.contains(replyComment)) {
                selectedReplies.remove(replyComment);
            }

            // Ids and names are rebuilt from scratch because another selected comment may still
            // belong to the removed comment's user.
            if (replyUserIds == null) {
                replyUserIds = new ArrayList<Long>();
            } else {
                replyUserIds.clear();
                replyNames = "";
            }

            FeedComment selectedComment;
            int index = 0;
            while (index < selectedReplies.size()) {
                selectedComment = selectedReplies.get(index);

                if (!replyUserIds.contains(selectedComment.commentUserId)) {
                    replyUserIds.add(selectedComment.commentUserId);

                    // Index 0 starts the string and later users are prefixed, which gives the same
                    // newest-first order as replyToComment.
                    if (index == 0) {
                        replyNames = selectedComment.commentUserName;
                    } else {
                        replyNames = selectedComment.commentUserName + "," + replyNames;
                    }
                }
                index++;
            }

            // An empty result means no targets remain, so the bar and its delete button are
            // hidden.
            if (!TextUtils.isEmpty(replyNames)) {
                replyNameLayout.setVisibility(View.VISIBLE);
                replyUserNameText.setText(replyNames);
                deleteReplyButton.setVisibility(View.VISIBLE);
            } else {
                replyNameLayout.setVisibility(View.GONE);
                replyUserNameText.setText("");
                deleteReplyButton.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Finds the fixed page views, then builds the header before the list, because initListView
     * adds headerView to the list as its header.
     */
    private void initMainViews() {

        recordButton = (Button) findViewById(R.id.comment_record_btn);
        textCommentButton = (ImageView) findViewById(R.id.comment_text_btn);
        replyNameLayout = findViewById(R.id.feed_detail_reply_name_layout);
        replyUserNameText = (TextView) findViewById(R.id.feed_detail_reply_user_name_text);
        deleteReplyButton = (ImageView) findViewById(R.id.feed_detail_delete_reply_btn);
        replyNameLayout.setOnClickListener(null);
        deleteReplyButton.setOnClickListener(clickListener);

        blankPageLayout = findViewById(R.id.feed_detail_blank_page_rl);
        normalPageLayout = findViewById(R.id.feed_detail_normal_page_rl);

        likeAnimator = new LikePopupDialog(this);

        initHeaderView();
        initListView();

    }

    /**
     * Inflates the header layout without a parent and looks up all header views in it. headerView
     * itself and the owner name get clickListener here; the rest are wired in bindClickListeners
     * once a feed exists.
     */
    private void initHeaderView() {

        headerView = LayoutInflater.from(this).inflate(R.layout.feed_detail_header, null);
        headerView.setOnClickListener(clickListener);

        feedMsgLayout = headerView.findViewById(R.id.feed_detail_feed_msg_rl);
        ownerHeaderImage = (ImageView) headerView
                .findViewById(R.id.feed_detail_feed_owner_header_iv);
        ownerHeaderCoverImage = (ImageView) headerView
                .findViewById(R.id.feed_detail_feed_owner_header_cover_iv);
        ownerNameText = (TextView) headerView.findViewById(R.id.feed_detail_feed_owner_name_tv);
        feedCoverImage = (ImageView) headerView.findViewById(R.id.feed_detail_feed_cover_iv);
        feedCoverBgImage = (ImageView) headerView.findViewById(R.id.feed_detail_feed_cover_bg_iv);
        soundContentView = headerView.findViewById(R.id.feed_detail_feed_sound_content_iv);
        playImage = (ImageView) headerView.findViewById(R.id.feed_detail_feed_play_iv);
        durationText = (TextView) headerView.findViewById(R.id.feed_detail_feed_duration_tv);
        likeImage = (ImageView) headerView.findViewById(R.id.feed_detail_like_iv);
        likeBubbleImage = (ImageView) headerView.findViewById(R.id.feed_detail_like_bubble_iv);
        shareImage = (ImageView) headerView.findViewById(R.id.feed_detail_share_iv);
        shareBubbleImage = (ImageView) headerView.findViewById(R.id.feed_detail_share_bubble_iv);
        soundProgress = (ProgressBar) headerView.findViewById(R.id.feed_detail_feed_sound_prob);

        descLayout = (LinearLayout) headerView.findViewById(R.id.feed_detail_feed_desc_ll);
        descText = (LinkTextView) headerView.findViewById(R.id.feed_detail_feed_desc_tv);

        listenLayout = headerView.findViewById(R.id.feed_detail_feed_listen_msg_rl);
        likeLayout = headerView.findViewById(R.id.feed_detail_feed_like_msg_rl);

        listenerCountText = (TextView) headerView.findViewById(R.id.feed_detail_feed_listener_num_tv);
        listenText = (TextView) headerView.findViewById(R.id.feed_detail_feed_listen_tv);
        likerCountText = (TextView) headerView.findViewById(R.id.feed_detail_feed_liker_num_tv);
        likeText = (TextView) headerView.findViewById(R.id.feed_detail_feed_like_tv);
        commentCountText = (TextView) headerView.findViewById(R.id.feed_detail_feed_comment_num_tv);
        noCommentText = (TextView) headerView.findViewById(R.id.feed_detail_no_comment_tv);

        ownerNameText.setOnClickListener(clickListener);

    }

    /**
     * feedCoverImage is left out because bindCoverImage sets or clears its listener depending on
     * whether a cover bitmap is shown.
     */
    private void bindClickListeners() {

        likeImage.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        textCommentButton.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
        soundContentView.setOnClickListener(clickListener);
        ownerHeaderCoverImage.setOnClickListener(clickListener);
        descText.setOnLinkClickListener(linkClickListener);
        listenLayout.setOnClickListener(clickListener);
        likeLayout.setOnClickListener(clickListener);
    }

    /**
     * The reverse of bindClickListeners; it also clears the cover listener.
     */
    private void clearClickListeners() {

        likeImage.setOnClickListener(null);
        recordButton.setOnClickListener(null);
        textCommentButton.setOnClickListener(null);
        shareImage.setOnClickListener(null);
        ownerHeaderCoverImage.setOnClickListener(null);
        soundContentView.setOnClickListener(null);
        feedCoverImage.setOnClickListener(null);
        descText.setOnLinkClickListener(null);
        listenLayout.setOnClickListener(null);
        likeLayout.setOnClickListener(null);
    }

    /**
     * Pull-to-refresh starts enabled and load-more disabled; refreshFeedAndComments turns
     * load-more on when hasMoreComments is set.
     */
    private void initListView() {

        listView = (RefreshListView) findViewById(R.id.feed_detail_listview);
        listView.addHeader(headerView);

        comments = new ArrayList<FeedComment>();
        cachedComments = new ArrayList<FeedComment>();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new CommentListAdapter(FeedDetailActivity.this);

        listView.setAdapter(adapter);
        listView.setLoadMoreViewVisible(false);
        listView.setOnScrollListener(new CommentScrollListener(this));
        listView.setRefreshListViewListener(new PlayerControlListener(this));
    }

    final void shareToWeixin() {

        StatisticsData data = new StatisticsData();
        data.identifier = "ugc.share";
        data.value = 1;
        data.extra1 = "wx";
        if (!TextUtils.isEmpty(sourceTag)) {
            data.extra2 = sourceTag;
        }
        StatisticsLogUtils.logAction(data);
        
        if (!SoundSNSApplication.getWxApi().a()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.weixin_dialog_title_not_install)
                    .setMessage(R.string.weixin_dialog_content_not_install)
                    .setNegativeButton(R.string.weixin_dialog_positive_btn_not_install,
                            new FeedDetailDialogCancelListener(this))

                    .show();
        } else {
            if (TextUtils.isEmpty(feed.soundUrl) || !feed.soundUrl.startsWith("http://")) {
                ToastHelper.getInstance(this).showTextResource(
                        R.string.weixin_message_share_failed_no_link, Toast.LENGTH_SHORT);
                return;
            }
            WXMusicObject music = new WXMusicObject();
            JSONObject jsonObject = new JSONObject();
            String wifi = "";
            try {
                jsonObject.put("song_WapLiveURL", feed.soundUrl);
                jsonObject.put("song_WifiURL", feed.soundUrl);
                wifi = jsonObject.toString();
                wifi = HexUtils.toHex(wifi.getBytes());
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // The share page is FEED_BASE_URL + "/f/" + encryptParam + "/wx/share/share/";
            // shareToWeixinMoments differs only by "wxpyq" in place of "wx".
            String feedUrl = BeanRequestImplInternal.FEED_BASE_URL + "/f/"
                    + feed.encryptParam + "/wx/share/share/";
            LogUtil.printInfoTag("feed_url", feedUrl);
            if (TextUtils.isEmpty(wifi)) {
                music.musicUrl = feedUrl;
            } else {
                music.musicUrl = feedUrl + "#wechat_music_url=" + wifi;
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = music;
            // The title is filled with the feed name; an empty description is replaced by the
            // default text below.
            msg.title = getResources().getString(R.string.weixin_share_title, feed.getName()); 
            msg.description = feed.description;
            // Set description default text
            if (TextUtils.isEmpty(msg.description)) {
                msg.description = getResources().getString(
                        R.string.weixin_share_default_description);
            }

            String coverUrl = null;
            // Whether the screen level is WVGA
            if (isSmallScreen) {
                coverUrl = feed.smallImageUrl;
            } else {
                coverUrl = feed.largeImageUrl;
            }
            // Thumbnail lookup order: for the user's own feed, the cover cache entry keyed by feed
            // id; then the entry keyed by the cover URL for this screen size; then the bundled
            // icon.
            Bitmap cover = null;
            if (currentUserId == feed.userId) {
                BitmapCache cacheManager = CacheManager
                        .getCache(CacheType.TYPE_COVER);
                cover = cacheManager.getBitmap(
                        "thumbnail_cover_img", String.valueOf(feed.feedId));
            }
            if (cover == null || cover.isRecycled()) {
                // Whether the cover exist in cache
                cover = CacheManager.getCache(CacheType.TYPE_COVER)
                        .getBitmap("thumbnail_cover_img", coverUrl);
            }
            if (cover == null) {
                Bitmap defCover = BitmapFactory.decodeResource(this
                        .getResources(), R.drawable.invite_wixin_icon);
                cover = defCover;
            }
            // thumbData carries the PNG encoding of whichever bitmap was chosen above.
            byte[] compressionCover = BitmapUtils.toPngBytes(cover);
            msg.thumbData = compressionCover;

            com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();

            req.a = String.valueOf(System.currentTimeMillis());
            req.b = msg;

            req.c = 0;
            SoundSNSApplication.getWxApi().a(req);
        }

    }

    /**
     * Builds the same message as shareToWeixin for the "wxpyq" channel and marks it differently on
     * the request. When the client's reported version is below the constant below, a low-version
     * dialog is shown and nothing is sent.
     */
    final void shareToWeixinMoments() {

        StatisticsData data = new StatisticsData();
        data.identifier = "ugc.share";
        data.value = 1;
        data.extra1 = "wxpyq";
        if (!TextUtils.isEmpty(sourceTag)) {
            data.extra2 = sourceTag;
        }
        StatisticsLogUtils.logAction(data);
        
        if (!SoundSNSApplication.getWxApi().a()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.weixin_dialog_title_not_install)
                    .setMessage(R.string.weixin_dialog_content_not_install)
                    .setNegativeButton(R.string.weixin_dialog_positive_btn_not_install,
                            new FeedDetailDialogDismissListener(this))
                    .show();
            return;
        } else {
            // Sharing to moments needs a recent enough Weixin client
            if (SoundSNSApplication.getWxApi().b() >= 553779201) {
                if (TextUtils.isEmpty(feed.soundUrl) || !feed.soundUrl.startsWith("http://")) {
                    ToastHelper.getInstance(this).showTextResource(
                            R.string.weixin_message_share_failed_no_link,
                            Toast.LENGTH_SHORT);
                    return;
                }
                WXMusicObject music = new WXMusicObject();
                JSONObject jsonObject = new JSONObject();
                String wifi = "";
                try {
                    jsonObject.put("song_WapLiveURL", feed.soundUrl);
                    jsonObject.put("song_WifiURL", feed.soundUrl);
                    wifi = jsonObject.toString();
                    wifi = HexUtils.toHex(wifi.getBytes());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // The share page path uses "wxpyq" so this channel can be told apart from the chat
                // share.
                String feedUrl = BeanRequestImplInternal.FEED_BASE_URL + "/f/"
                        + feed.encryptParam + "/wxpyq/share/share/";
                if (TextUtils.isEmpty(wifi)) {
                    music.musicUrl = feedUrl;
                } else {
                    music.musicUrl = feedUrl + "#wechat_music_url=" + wifi;
                }

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = music;
                msg.title = getResources().getString(R.string.weixin_share_title, feed.getName()); 
                msg.description = feed.description;
                // 设置描述默认文案
                if (TextUtils.isEmpty(msg.description)) {
                    msg.description = getResources().getString(
                            R.string.weixin_share_default_description);
                }

                String coverUrl = null;
                // 判断屏幕等级是否是WVGA
                if (isSmallScreen) {
                    coverUrl = feed.smallImageUrl;
                } else {
                    coverUrl = feed.largeImageUrl;
                }
                Bitmap cover = null;
                if (currentUserId == feed.userId) {
                    BitmapCache cacheManager = CacheManager
                            .getCache(CacheType.TYPE_COVER);
                    cover = cacheManager.getBitmap(
                            "thumbnail_cover_img", String.valueOf(feed.feedId));
                }
                if (cover == null || cover.isRecycled()) {
                    // cache
                    cover = CacheManager.getCache(CacheType.TYPE_COVER)
                            .getBitmap("thumbnail_cover_img", coverUrl);
                }
                if (cover == null) {
                    Bitmap defCover = BitmapFactory.decodeResource(this
                            .getResources(), R.drawable.invite_wixin_icon);
                    cover = defCover;
                }
                byte[] compressionCover = BitmapUtils.toPngBytes(cover);
                msg.thumbData = compressionCover;

                com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();

                req.a = String.valueOf(System.currentTimeMillis());
                req.b = msg;

                req.c = 1;
                SoundSNSApplication.getWxApi().a(req);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.weixin_dialog_title_low_version)
                        .setMessage(R.string.weixin_dialog_content_low_version)
                        .setNegativeButton(R.string.weixin_dialog_positive_btn_low_version,
                                new FeedDetailDialogNeutralListener(this))
                        .show();
                return;
            }
        }
    }

    /**
     * Built lazily by showShareMenu on first use. The items appear in the order they are added,
     * with ids 5, 4, 8, 7 and 6, and the cancel item is last; sharePopupListener handles the
     * selection.
     */
    private void initSharePopupMenu() {

        sharePopupMenu = new PopupMenu(this, shareImage, PopupAnchor.LOCATION);
        sharePopupMenu.addItem(new PopupMenuItem(this, 5,
                R.drawable.popup_menu_share_weibo, R.string.feed_detail_popup_menu_share_to_wb,
                PopupMenuItemStyle.STYLE_NORMAL));
        sharePopupMenu.addItem(new PopupMenuItem(this, 4,
                R.drawable.popup_menu_share_rr, R.string.feed_detail_popup_menu_share_to_rr,
                PopupMenuItemStyle.STYLE_NORMAL));
        sharePopupMenu.addItem(new PopupMenuItem(this, 8,
                R.drawable.popup_menu_share_pengyou, R.string.feed_detail_popup_menu_share_to_py,
                PopupMenuItemStyle.STYLE_NORMAL));
        sharePopupMenu.addItem(new PopupMenuItem(this, 7,
                R.drawable.popup_menu_share_wexin, R.string.feed_detail_popup_menu_share_to_wx,
                PopupMenuItemStyle.STYLE_NORMAL));
        sharePopupMenu.addItem(new PopupMenuItem(this, 6,
                R.drawable.popup_menu_cancel_icon, R.string.feed_detail_popup_menu_cancel,
                PopupMenuItemStyle.STYLE_CANCEL));

        sharePopupMenu.setItemSelectedListener(sharePopupListener);
    }

    /**
     * When no feed is bound, refreshes the options menu and detaches the header listeners so taps
     * do nothing.
     */
    final void resetIfNoFeed() {

        if (feed == null) {

            invalidateOptionsMenu();

            clearClickListeners();
        }
    }

    /**
     * Uses the large cover on screens wider than 480 px and the small one otherwise. With no URL
     * for that size, the header shrinks to half the screen width and shows a placeholder. The
     * cache lookup prefers the feed-id key for the user's own feed, then the URL key. On a miss a
     * placeholder is shown, the cover stays unclickable, and a download is posted unless the feed
     * is a FateFeed.
     */
    private Bitmap bindCoverImage() {

        Bitmap cover = null;

        // If the image screen is not Wvga screen.
        if (!isSmallScreen && !TextUtils.isEmpty(feed.largeImageUrl)) {
          
            feedCoverBgImage.setVisibility(View.VISIBLE);
            // The header height equals the screen width, giving a square cover area.
            ViewGroup.LayoutParams params = feedMsgLayout.getLayoutParams();
            params.height = largeCoverHeight;
            feedMsgLayout.setLayoutParams(params);

            BitmapCache manager = CacheManager.getCache(CacheType.TYPE_COVER);           
            if (currentUserId == feed.userId) {
                cover = manager.getBitmap("larger_cover_img",
                        String.valueOf(feed.feedId));
            }

            if (cover == null || cover.isRecycled()) {
                cover = manager.getBitmap("larger_cover_img", feed.largeImageUrl);
            }

            if (cover != null && !cover.isRecycled()) {
                feedCoverImage.setImageBitmap(cover);
                // The cover becomes clickable only once a real bitmap is shown.
                feedCoverImage.setOnClickListener(clickListener);
            } else {
                feedCoverImage.setImageResource(R.drawable.feed_item_has_cover_drawable);
                feedCoverImage.setOnClickListener(null);

                // FateFeed covers are never downloaded here; onCreate points their image URLs at
                // fateCoverPath.
                if (!(feed instanceof FateFeed)) {
                    imageDownloader.postRequest(new ImageFetchRequest(CacheType.TYPE_COVER,
                            feed.largeImageUrl));
                }
                cover = null;
            }
        } else if (isSmallScreen && !TextUtils.isEmpty(feed.smallImageUrl)) {          
            feedCoverBgImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = feedMsgLayout.getLayoutParams();
            params.height = largeCoverHeight;
            feedMsgLayout.setLayoutParams(params);

            BitmapCache manager = CacheManager.getCache(CacheType.TYPE_COVER);
            if (currentUserId == feed.userId) {
                cover = manager.getBitmap("larger_cover_img",
                        String.valueOf(feed.feedId));
            }

            if (cover == null || cover.isRecycled()) {
                cover = manager.getBitmap("larger_cover_img", feed.smallImageUrl);
            }

            if (cover != null && !cover.isRecycled()) {
                feedCoverImage.setImageBitmap(cover);
                feedCoverImage.setOnClickListener(clickListener);
            } else {
                feedCoverImage.setImageResource(R.drawable.feed_item_has_cover_drawable);
                feedCoverImage.setOnClickListener(null);
                if (!(feed instanceof FateFeed)) {
                    imageDownloader.postRequest(new ImageFetchRequest(CacheType.TYPE_COVER,
                            feed.smallImageUrl));
                }
            }
        } else {
            // Without a usable URL the header is half the screen width high, for example 360 px on
            // a 720 px wide screen.
            feedCoverBgImage.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = feedMsgLayout.getLayoutParams();
            params.height = smallCoverHeight;
            feedMsgLayout.setLayoutParams(params);
            feedCoverImage.setImageResource(R.drawable.feed_item_no_pic_cover);
            feedCoverImage.setOnClickListener(null);
        }

        return cover;
    }

    /**
     * A FateFeed always uses the logged-in user's large head URL from settings. For other feeds,
     * the user's own feed tries that first, then every feed falls back to the cached head for
     * photoUrl. On a miss the default head is shown and a rounded head download for photoUrl is
     * posted when that URL is not empty.
     */
    private void bindHeadImage() {
        
        Bitmap head = null;

        if (feed instanceof FateFeed) {
            head = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap(
                    "rounded_head_img",
                    userSession.getLargeHeadUrl());
        } else {
            if (feed.userId == currentUserId) {
                head = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap(
                        "rounded_head_img",
                        userSession.getLargeHeadUrl());
            }

            if (head == null || head.isRecycled()) {
                head = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap(
                        "rounded_head_img", feed.photoUrl);
            }
        }
        
        if (head != null && !head.isRecycled()) {
            ownerHeaderImage.setImageBitmap(head);
        } else {
            if (!TextUtils.isEmpty(feed.photoUrl)) {
                imageDownloader.postRequest(new ImageFetchRequest(CacheType.TYPE_HEAD,
                        feed.photoUrl, "rounded_head_img",
                        new ImageRequestCallback()));
            }
            ownerHeaderImage.setImageResource(R.drawable.default_header_200);
        }
    }

    /**
     * A tap on the feed the player currently holds stops it. Otherwise playback starts when the
     * sound is stored locally or the network is up. click.feed is logged in both outcomes, and
     * only a successful start also reports a play through recordPlayIfNeeded.
     */
    final void togglePlay() {

        if (feed != null) {
            if (!StorageUtils.isExternalStorageWritable()) { // SD card missing or
                                                             // mounted on PC
                ToastHelper.getInstance(getApplicationContext())
                        .showTextResource(R.string.publish_sdcard_not_available,
                                Toast.LENGTH_LONG);
            } else if (StorageUtils.getExternalAvailableBytes() < MIN_DOWNLOAD_SIZE) {
                ToastHelper
                        .getInstance(getApplicationContext())
                        .showTextResource(R.string.publish_sdcard_space_not_enough,
                                Toast.LENGTH_LONG);
            } else {
                if (feed.equals(soundPlayer.getPlayable())) {
                    soundPlayer.stop();
                } else {
                    // Plays from local storage if possible, otherwise needs the network.
                    if (!soundPlayer.canLocalPlaying(feed) && !NetworkUtils.isNetworkAvailable(this)) {
                        tipToast.showText(ErrorMessages.get("error_tips"),
                                Toast.LENGTH_SHORT);
                        StatisticsData data = new StatisticsData();
                        data.identifier = "click.feed";
                        data.value = (int) feed.duration;
                        data.extra1 = "login";
                        data.extra2 = "detail";
                        if (!TextUtils.isEmpty(sourceTag)) {
                            data.extra3 = sourceTag;
                        }
                        StatisticsLogUtils.logAction(data);                      
                    } else {
                        soundPlayer.play(feed);
                        StatisticsData data = new StatisticsData();
                        data.identifier = "click.feed";
                        data.value = (int) feed.duration;
                        data.extra1 = "login";
                        data.extra2 = "detail";
                        if (!TextUtils.isEmpty(sourceTag)) {
                            data.extra3 = sourceTag;
                        }
                        StatisticsLogUtils.logAction(data);
                        
                        recordPlayIfNeeded();
                    }
                }
            }
        }
    }

    /**
     * Asks feedModel to add a listener record only while shouldRecordPlay is set.
     */
    private void recordPlayIfNeeded() {
        if(shouldRecordPlay) {
            feedModel.addListener();
        }
    }
    
    
    /**
     * A like cannot be undone: a second tap only shows a toast and logs ugc.unlike. The first tap
     * sets isLiked, shows the bubble and sound, notifies likeDispatcher with feedId and feedType,
     * and sends the like with the user's share mode. likeCount is not changed here.
     */
    final void likeFeed() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            tipToast.showText(ErrorMessages.get("error_tips"), Toast.LENGTH_SHORT);
        } else if (feed != null) {
            if (!isLiked) {
                likeAnimator.showGuideIfReady(headerView);
                isLiked = true;
                playLikeBubble();

                likeDispatcher.notifyFeedIsLiked(feedId, feedType);

                int shareMode = userSession.getShareMode();
                feedModel.likeFeed(feed.userId, shareMode);              

                StatisticsData data = new StatisticsData();
                data.identifier = "ugc.like";
                data.value = 1;
                data.extra1 = "detail";
                // extra2 is "1" when sharing likes to renren is switched on in settings and "0"
                // otherwise.
                if(SettingManager.getInstance().isRenrenShareLike()) {
                    data.extra2 = "1";
                } else {
                    data.extra2 = "0";
                }
                data.extra3 = feed.feedId + "";
                if (!TextUtils.isEmpty(sourceTag)) {
                    data.extra4 = sourceTag;
                }
                StatisticsLogUtils.logAction(data);
                
            } else {
                tipToast.showTextResource(R.string.cannot_unlike, Toast.LENGTH_SHORT);
                
                StatisticsData data = new StatisticsData();
                data.identifier = "ugc.unlike";
                data.value = 1;
                StatisticsLogUtils.logAction(data);
                
            }
        }
    }

    /**
     * Plays the like sound and restarts the bubble animation from a fresh instance;
     * LikeAnimationListener receives its events.
     */
    private void playLikeBubble() {

        NotifySoundManager.getInstance(getApplicationContext()).playLikeSound();

        if (likeBubbleAnim != null) {
            likeBubbleAnim.reset();
        }

        likeBubbleAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bubble_animation);
        likeBubbleAnim.setAnimationListener(new LikeAnimationListener(this));
        likeBubbleImage.startAnimation(likeBubbleAnim);
    }

    /**
     * Private feeds only get a toast. Otherwise the share bubble plays and the popup menu is built
     * on first use, then shown.
     */
    final void showShareMenu() {

        if (feed != null) {
            if (feed.isPrivacy) {
                tipToast.showTextResource(R.string.privacy_feed_cannot_share, Toast.LENGTH_SHORT);
            } else {           
                playShareBubble();
                if (sharePopupMenu == null) {
                    initSharePopupMenu();
                }
                sharePopupMenu.show();
            }
        }

    }

    /**
     * Uses the same like sound as the like bubble and the reverse bubble animation used for
     * replies.
     */
    private void playShareBubble() {

        NotifySoundManager.getInstance(getApplicationContext()).playLikeSound();

        if (shareBubbleAnim != null) {
            shareBubbleAnim.reset();
        }

        shareBubbleAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bubble_animation_reverse);

        shareBubbleImage.startAnimation(shareBubbleAnim);

    }

    /**
     * Only the owner gets the dialog; OK runs DeleteFeedTask and the other button runs
     * EmptyFeedDetailTask.
     */
    private void confirmDeleteFeed() {

        if (feed != null && currentUserId == feed.userId) {
            showTwoButtonDialog(
                    R.string.delete_confirm,
                    resources.getString(R.string.delete_feed_warming),
                    R.string.ok,
                    new DeleteFeedTask(this),
                    R.string.not_delete,
                    new EmptyFeedDetailTask(this));
        }
    }

    /**
     * Asks for confirmation before reporting; ReportClickListener handles OK and
     * IgnoreClickListener handles cancel.
     */
    private void reportFeed() {

        if (feed != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.message_report_someone)
                    .setNegativeButton(R.string.cancel, new IgnoreClickListener(this))
                    .setPositiveButton(R.string.ok, new ReportClickListener(this));
            builder.create().show();
        }
    }

    /**
     * Tells the shared pending-comment list to drop all of its finished entries, not only those
     * for this feed.
     */
    private void clearFinishedComments() {

        fateCommentList.clearAllFinishedFateFeedComment();
    }

    /**
     * The feed id is passed only for the user's own feed, and the preview URL follows the same
     * small or large rule as the cover. returningFromViewer keeps playback running while the
     * viewer is open.
     */
    final void viewPicture() {
        if (feed != null && !isNavigating) {
            isNavigating = true;
            StatisticsData data = new StatisticsData();
            data.identifier = "click.zoom";
            data.value = 1;
            StatisticsLogUtils.logAction(data);
            
            Intent intent = new Intent(FeedDetailActivity.this, ViewPictureActivity.class);
            if (currentUserId == feed.userId) {
                intent.putExtra("feed_id", feed.feedId);
            }
            intent.putExtra("large_pic_url", feed.imageUrl);
            if (isSmallScreen) {
                intent.putExtra("small_pic_url", feed.smallImageUrl);
            } else {
                intent.putExtra("small_pic_url", feed.largeImageUrl);
            }
            intent.putExtra("view_large_type", 1);
            returningFromViewer = true;
            startActivity(intent);
        }
    }

    /**
     * Opens the listeners list only when a feed is bound and has at least one play; isNavigating
     * blocks a second launch until onResume clears it.
     */
    final void openListeners() {
        if (feed != null && readCount > 0 && !isNavigating) {
            isNavigating = true;          
            StatisticsData data = new StatisticsData();
            data.identifier = "click.listen";
            data.value = 1;
            StatisticsLogUtils.logAction(data);
            
            D_FriendActivity.start(FeedDetailActivity.this, feedId, R.id.get_listeners_from_server);
        }
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void finalize() {

        logDebug("recycle", "FeedDetailActivity finalize");
    }

    // Renren and Weibo authorization results are handed to the binder.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 goes to the renren handler and 2 to the weibo handler; any other code
        // only reaches the superclass.
        if (requestCode == 1) {
            thirdPartyBinder.onRenrenResult(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            thirdPartyBinder.onWeiboResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order matters here. User settings and the intent feed are read first, the helper and
     * dispatchers are wired to their handlers, and screen sizes are computed before initMainViews
     * and bindFeed use them. The first comment load is posted 400 ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_activity);

        userSession = SettingManager.getInstance();
        currentUserId = userSession.getUserId();
        currentNickName = userSession.getUserName();

        Intent intent = getIntent();
        feedId = intent.getLongExtra("feed_id", 0L);
        feedOwnerId = intent.getLongExtra("feed_owner_id", 0L);
        Log.d(TAG, "@onCreate " + feedId);
        Log.d(TAG, "@onCreate " + feedOwnerId);
        // When a parcelled feed is present, the feed_id and feed_owner_id extras are overwritten
        // by its own values.
        feed = (Feed) intent.getParcelableExtra("feed_object");

        if (feed != null) {
            feedId = feed.feedId;
            // A FateFeed gets the logged-in user as its owner and its fateCoverPath as all three
            // image URLs.
            if (feed instanceof FateFeed) {
                feed.userId = currentUserId;
                feed.nickName = currentNickName;
                feed.photoUrl = userSession.getLargeHeadUrl();
                feed.smallImageUrl = ((FateFeed) feed).fateCoverPath;
                feed.imageUrl = ((FateFeed) feed).fateCoverPath;
                feed.largeImageUrl = ((FateFeed) feed).fateCoverPath;
            }
            feedOwnerId = feed.userId;

            if (feed.feedType == Feed.FEED_TYPE.DEFUALT.VALUE) {
                sourceTag = "original";
            } else if (feed.feedType == Feed.FEED_TYPE.LIKE.VALUE){
                sourceTag = "like";
            }
            feedType = feed.feedType;
        } else {
            sourceTag = "original";
        }
        soundPlayer = PluginModule.getInstance(OnlineSoundPlayer.class);

        imageDownloader = ImageDownloader.getInstance(getApplicationContext());

        // The helper is bound to feedId, so feedId has to be settled before this point.
        feedModel = new FeedDetailHelper(getApplicationContext(), feedId);
        feedModel.attachHandler(feedModelHandler);

        likeDispatcher = PluginModule.getInstance(LikeDispatcher.class);
        likeDispatcher.registerHandler(dispatcherHandler);

        listenerDispatcher = PluginModule.getInstance(ListenerDispatcher.class);
        listenerDispatcher.registerHandler(dispatcherHandler);

        thirdPartyBinder = new AuthorizeModel(FeedDetailActivity.this, null);

        fateCommentList = PluginModule.getInstance(FateFeedCommentList.class);
        // Pending-comment changes for any feed arrive through fateCommentHandler until onDestroy
        // unregisters it.
        fateCommentList.registerFateCommentListChangedListener(fateCommentHandler);

        // Sets this activity's media player as volume control stream type.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        tipToast = ToastHelper.getInstance(getApplicationContext());
        resources = getResources();

        tipsDialog = TipsDialog.getInstance();

        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // 设置是否是小屏幕
        isSmallScreen = (displayWidth <= 480);
        // screenWidth gives a square large cover and a half-height small one: a 720 px wide screen
        // gives 720 px and 360 px.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        largeCoverHeight = screenWidth;
        smallCoverHeight = screenWidth / 2;
        minSoundStripWidth = resources.getDimensionPixelSize(R.dimen.detail_feed_sound_stip_min_width);
        maxSoundStripWidth = resources.getDimensionPixelSize(R.dimen.detail_feed_sound_stip_max_width);
        commentBubbleMaxWidth = resources.getDimensionPixelSize(R.dimen.comment_bubble_max_width);
        commentBubbleMinWidth = resources.getDimensionPixelSize(R.dimen.comment_bubble_min_width);
        replyUsernameMaxWidth = resources
                .getDimensionPixelSize(R.dimen.detail_comment_username_has_reply_max_width);

        initMainViews();

        actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setIcon(R.drawable.actionbar_logo);
        actionBar.setTitle("");

        if (feed != null) {
            // The flag keeps bindFeed from adding pending comments to the count during this first
            // bind.
            isInitializing = true;
            bindFeed(feed);
            isInitializing = false;
        }

        // If the activity is destroyed first, onDestroy removes this runnable before it runs.
        mainHandler.postDelayed(new RefreshCommentsRunnable(this), 400L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // onPrepareOptionsMenu then adjusts the more item and its delete/report entry to match the
        // feed owner.
        getSupportMenuInflater().inflate(R.menu.detail_actionbar, menu);
        return true;
    }

    /**
     * Undoes each registration made in onCreate, releases the binder, dismisses the progress
     * dialog and any open share popup, and drops queued callbacks, including a
     * RefreshCommentsRunnable that has not run yet.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        feedModel.detachHandler(feedModelHandler);
        likeDispatcher.unRegisterHandler(dispatcherHandler);
        listenerDispatcher.unRegisterHandler(dispatcherHandler);

        fateCommentList.unRegisterFateCommentListChangedListener(fateCommentHandler);

        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        if (thirdPartyBinder != null) {
            thirdPartyBinder.release();
        }

        if (sharePopupMenu != null && sharePopupMenu.isShowing()) {
            sharePopupMenu.dismissImmediately();
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The delete/report entry is told apart by the title onPrepareOptionsMenu gave it; home
     * finishes the activity.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean isHandled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;

            case R.id.detail_action_sub_delete_report:
                if (item.getTitle().equals(resources.getString(R.string.delete))) {
                    confirmDeleteFeed();
                } else if (item.getTitle().equals(resources.getString(R.string.report))) {
                    reportFeed();
                }
                break;

            default:
                isHandled = super.onMenuItemSelected(featureId, item);
        }
        return isHandled;
    }

    /**
     * Stops playback and stops listening to the player, except when leaving for the picture
     * viewer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!returningFromViewer) {
            soundPlayer.stop();
            soundPlayer.unRegisterStateChangedHandlerListener(soundStateHandler);
        }
    }

    /**
     * A feedOwnerId of 0 means the owner is not known yet, so the more menu is disabled until
     * bindFeed calls invalidateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        final MenuItem item = menu.findItem(R.id.detail_action_more);
        MenuItem subItem = item.getSubMenu().findItem(R.id.detail_action_sub_delete_report);
        // The owner of the feed may delete it, anyone else may report it.
        if (currentUserId == feedOwnerId) {
            item.setEnabled(true);
            item.setTitle(R.string.delete);

            subItem.setIcon(R.drawable.actionbar_delate_normal).setTitle(R.string.delete);
        } else if (feedOwnerId != 0) {
            item.setTitle(R.string.report);
            subItem.setIcon(R.drawable.actionbar_report_normal).setTitle(R.string.report);
        } else {
            item.setEnabled(false);
        }

        return true;
    }

    /**
     * Re-registers the player handler unless returning from the picture viewer, where onPause left
     * it registered, then clears both navigation flags.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!returningFromViewer) {
            soundPlayer.registerStateChangedHandlerListener(soundStateHandler);
        }
        returningFromViewer = false;
        isNavigating = false;
    }

    /**
     * Registers the download handler before binding images, so downloads posted by bindCoverImage
     * and bindHeadImage can reach this page. Images are bound again here because onStop cleared
     * them.
     */
    @Override
    protected void onStart() {

        super.onStart();
        startTime = System.currentTimeMillis();

        imageDownloader.registerSuccessHandler(downloadHandler);

        if (feed != null) {
            bindCoverImage();
            bindHeadImage();
        }

        feedCoverBgImage.setBackgroundResource(R.drawable.feed_cover_bg);

        adapter.notifyDataSetChanged();
    }

    /**
     * Releases the bitmaps held by the header and adapter, flushes the comment play count, and
     * logs the time on screen since onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();

        imageDownloader.unRegisterSuccessHandler(downloadHandler);

        feedCoverImage.setImageBitmap(null);
        feedCoverBgImage.setBackgroundDrawable(null);
        ownerHeaderImage.setImageBitmap(null);

        adapter.recycleBoundImages();
        System.gc();
        
        if(commentPlayCount > 0) {
            StatisticsData data = new StatisticsData();
            data.identifier = "comment.detail";
            data.value = commentPlayCount;
            StatisticsLogUtils.logAction(data);
            commentPlayCount = 0;
        }
        
        endTime = System.currentTimeMillis();
        // Example: a start at 10000 ms and a stop at 25000 ms logs 15000.
        int onLineTime = (int) (endTime - startTime);

        // currentUserId was read from settings in onCreate, so the "0" branch is taken unless the
        // logged-in user has changed since then.
        if (currentUserId == SettingManager.getInstance().getUserId()) {
            StatisticsLogUtils.logAction("onlineTime", onLineTime,
                    "profile", "0", "", "", "");
        } else {
            StatisticsLogUtils.logAction("onlineTime", onLineTime,
                    "profile", String.valueOf(currentUserId), "", "", "");
        }

    }

}
