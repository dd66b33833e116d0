/*
 * Renders a list of Feed items into reusable row views and keeps those rows in step with audio
 * playback, likes, comments and read counts. getView binds each feed to a FeedViewHolder,
 * registers that holder as the feed's observer so later updates such as addLike, onPause and the
 * range-readiness check reach the visible row directly, and attaches a pooled click listener that
 * forwards taps to the FeedActionListener callback. Player state changes arrive through a message
 * handler registered with the shared sound player and are dispatched to a playback callback.
 * Data-set notifications are throttled through one reusable runnable posted on the shared main
 * handler.
 */
package com.raldeza.bobo.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedUserProfile;
import com.raldeza.bobo.model.sound_player.OnlineSoundPlayer;
import com.raldeza.bobo.model.sound_player.PlaybackState;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.FriendTextUtils;
import com.raldeza.bobo.utils.TimeUtils;
import com.raldeza.bobo.view.LinkInfo;

import calriren.views.HeartButton;
import calriren.views.LikePopupDialog;
import calriren.views.LoadingStateCallback;
import calriren.views.PlayButton;
import calriren.views.RoundImageView;
import calriren.views.ScrollEventCallback;

import java.util.ArrayList;
import java.util.List;

import utils.common.SystemService;
import utils.common.ViewMapUtil;

public class FeedListAdapter extends BaseFeedAdapter implements
		LoadingStateCallback {
	List<Feed> feeds;
	OnlineSoundPlayer player;
	/**
	 * The row for this feed shows loading or playing state and progress; clearPlaying resets it
	 * and restorePlaying looks it up again by id and type.
	 */
	Feed playingFeed = null;
	Feed headerFeed = null;
	boolean hideLastItemMark = true;
	/**
	 * Handle drawable for the first row; setHeadResource only replaces it with a positive id.
	 */
	int headDefaultResId = R.drawable.feed_item_head_handle;
	int headMode = 0;
	/**
	 * Registered with the player in setFeeds and onAttach, and unregistered in onRelease.
	 */
	Handler stateHandler = new FeedMessageHandler(this);
	FeedActionListener callback;
	boolean headClickEnabled = true;
	PlaybackCallback commandTarget = new PlaybackCallback(this);
	int sourceType;
	boolean tryMode = false;
	String headerUrl = null;
	// 更新遮罩动画标记
	boolean animate = false;
	// 恢复反馈效果
	long playingFeedId = 0;
	/**
	 * Together with playingFeedId identifies the playing feed so it can be found again in the
	 * list; an id of 0 means none.
	 */
	int playingFeedType = Feed.FEED_TYPE.DEFUALT.VALUE;
	long clickedFeedId = 0;
	LikePopupDialog pendingView = null;
	Checkable stateChecker = null;
	/**
	 * One instance serves every notifyDataSetChanged call; its ready flag decides whether a new
	 * post is made.
	 */
	NotifyThrottleRunnable notifyTask = new NotifyThrottleRunnable(this);

	public FeedListAdapter(Context context, List<Feed> feeds) {
		player = PluginModule.getInstance(OnlineSoundPlayer.class);
		setFeeds(feeds);
		setContext(context);
		// Seeds lastCount so the first getCount call sees no size change and fires no extra
		// notification.
		lastCount = this.feeds.size();
		// Every notify method null-checks the callback before using it.
		setCallback(new FeedActionHandler(this));

	}

	/**
	 * Returns true when any row from one before start through start+count-1 has no bound holder,
	 * or its cover (if it has one) or avatar is not ready. Example: start 3, count 2 checks
	 * indices 2, 3 and 4, capped at the list size. With count 0 a non-empty list returns true,
	 * while an empty list runs no iteration and returns false.
	 */
	boolean isRangeNotReady(int start, int count) {
		// Starting one row early includes the row just above the range; it is clamped to 0 at the
		// top.
		int begin = start - 1;
		if (begin < 0) {
			begin = 0;
		}
		LogUtil.printWarning("updatestate", "view is from " + start + ","
				+ count);
		if (count != 0 || feeds.size() <= 0) {
			for (int i = begin; i < start + count && i < feeds.size(); i++) {
				Feed f = feeds.get(i);

				if (f.hasCover()) {
					if (f.getObserver() == null) {

						LogUtil.printWarning("updatestate", "observer is null");
						return true;
					}
					FeedViewHolder holder = f.getObserver(FeedViewHolder.class);
					LogUtil.printWarning("updatestate",
							"feedurl = " + f.getCoverUri());
					if (!holder.contentLayout.views.cover.isReady()) {
						return true;
					}
				}

				if (f.getObserver() == null) {
					return true;
				} else {
					FeedViewHolder holder = f.getObserver(FeedViewHolder.class);

					if (!holder.contentLayout.views.head.isReady()) {
						return true;
					}
				}

			}
			LogUtil.printWarning("updatestate", "return false");
			return false;

		} else {
			return true;
		}

	}

	/**
	 * 判断是否是个人的feed
	 * 
	 * */
	private boolean isOwnFeed(Feed feed) {
		// Ownership is decided by matching the stored account id; bindCover and bindName both
		// depend on it.
		if (feed.userId == SettingManager.getInstance().getUserId()) {
			return true;
		}
		return false;
	}

	/**
	 * Reuses a pooled listener when one exists, so rebinding a row does not allocate on each
	 * getView.
	 */
	FeedItemClickListener obtainClickListener(Feed feed, FeedViewHolder holder) {
		FeedItemClickListener listener;
		if (clickListenerPool.size() > 0) {
			listener = clickListenerPool.remove(0);
		} else {
			listener = new FeedItemClickListener(this);
		}
		listener.bind(feed, holder);

		return listener;
	}

	List<FeedItemClickListener> clickListenerPool = new ArrayList<FeedItemClickListener>();

	public void recycleClickListener(FeedItemClickListener l) {
		if (l == null) {
			return;
		}
		// The pool keeps at most five listeners; extras are simply not kept.
		if (clickListenerPool.size() < 5) {
			clickListenerPool.add(l);
		}
	}

	protected void bindLikes(Feed feed, FeedViewHolder vh) {

		// The like button gets the row's pending listener, so its taps reach FeedItemClickListener
		// and then notifyFeedAction.
		HeartButton favourite = vh.contentLayout.views.favourite;
		vh.contentLayout.setFavouriteCount(feed.likeCount);

		favourite.setIsLike(feed.isLiked);

		// 点击事件

		favourite.setOnClickListener(vh.pendingAction);

	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setCallback(FeedActionListener callback) {
		this.callback = callback;
	}

	public void setStateChecker(Checkable stateChecker) {
		this.stateChecker = stateChecker;
	}

	@Override
	public void setLoadingEnabled(boolean hideLastItemMark) {
		this.hideLastItemMark = hideLastItemMark;
	}

	/**
	 * 绑定音频播放按钮
	 * 
	 * */
	protected void bindPlayButton(Feed feed, FeedViewHolder vh) {

		PlayButton playButton = vh.contentLayout.views.playButton;
		playButton.setOnClickListener(vh.pendingAction);
		// With no playing feed, uploading feeds show the upload state instead of stopped.
		if (playingFeed != null) {

			// Only the playing feed's row reflects player state; every other row shows stopped.
			if (feed.equals(playingFeed)) {
				// 正在播放
				if (player.getState() == PlaybackState.LOADING) {// loading
					// 加载中
					playButton.showLoading();
				} else if (player.getState() == PlaybackState.PLAYING) {
					// 播放中
					playButton.showPlaying();
				} else {
					playButton.showStopped();
				}

			} else {
				playButton.showStopped();
			}
		} else {
			if (feed.isUploading()) {
				playButton.showUploading();
			} else {
				playButton.showStopped();
			}
		}

	}

	/**
	 * 绑定播放进度
	 * 
	 * */
	protected void bindPlayProgress(Feed feed, FeedViewHolder vh) {
		if (feed == playingFeed) {
			if (player.getState() == PlaybackState.LOADING) {
				// loading
				vh.progressBar.setVisibility(View.VISIBLE);
				// The bar is scaled by the feed duration narrowed to int and filled with the
				// player's elapsed time; loading and playing bind the same way.
				vh.progressBar.setMax((int) feed.duration);
				vh.progressBar.setProgress(player.getPlayingTime());

			} else if (player.getState() == PlaybackState.PLAYING) {
				vh.progressBar.setVisibility(View.VISIBLE);
				vh.progressBar.setMax((int) feed.duration);
				vh.progressBar.setProgress(player.getPlayingTime());
			} else {

				vh.progressBar.setVisibility(View.INVISIBLE);
			}
		} else {
			vh.progressBar.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 绑定播放时间
	 * */
	protected void bindPlayTime(int position, Feed feed, FeedViewHolder vh) {
		vh.contentLayout.setTime(feed.getPlayTime());
	}

	/**
	 * 绑定cover或者进度
	 * */
	protected void bindCover(Feed f, FeedViewHolder vh) {
		boolean needCover = f.hasCover();
		vh.contentLayout.applyCoverMode(needCover);
		if (needCover) {
			// Own feeds that finished uploading first try a cover cached under the feed id string,
			// e.g. feedId 42 gives key "42", before using the remote cover URI.
			if (isOwnFeed(f) && f.isUploading() == false) {
				String key = "" + f.feedId;

				if (vh.contentLayout.hasCachedCover(key)) {
					// animate is set in getView and is true only on a feed's first binding, so the
					// cover effect runs once per feed.
					vh.contentLayout.setIsCallAnimation(animate);
					vh.contentLayout.setCoverAndLoad(key, loadImages);
				} else {
					vh.contentLayout.setIsCallAnimation(animate);
					vh.contentLayout.setCoverAndLoad(f.getCoverUri(), loadImages);
				}

			} else {
				vh.contentLayout.setIsCallAnimation(animate);
				vh.contentLayout.setCoverAndLoad(f.getCoverUri(), loadImages);
			}
		} else {
			// Feeds without a cover clear any image left from a recycled row.
			vh.contentLayout.setCoverAndLoad(null, false);
		}

		vh.contentLayout.views.cover.setOnClickListener(vh.pendingAction);

	}
	static String sMoreLikesText = null;

	String getMoreLikesText() {
		// Loaded once from application resources and kept in a static for all adapters.
		if (sMoreLikesText == null) {
			sMoreLikesText = SystemService.sApplication.getResources()
					.getString(R.string.more_persons_like_text);
		}
		return sMoreLikesText;
	}

	/**
	 * 绑定时间
	 * 
	 * */
	void bindTime(Feed feed, FeedViewHolder vh, String headerUrl) {
		// The header text is appended right after the relative time; getView passes it only for
		// row 0.
		String text = TimeUtils.timeAgo(feed.getCreateTime())
				+ (headerUrl == null ? "" : headerUrl);
		vh.timeView.setText(text);
	}

	protected void bindDescription(Feed feed, FeedViewHolder vh) {

		LogUtil.printWarning("feed", "feed.withFriends = " + feed.withFriends);

		if (TextUtils.isEmpty(feed.description)) {
			vh.descText.setVisibility(View.GONE);
		} else {
			vh.descText.setVisibility(View.VISIBLE);
			List<LinkInfo> friends = null;

			// If the mentions cannot be parsed, the description is shown as plain text.
			try {
				friends = FriendTextUtils
						.buildSegments(feed.description, FriendTextUtils.parseFriends(feed.withFriends));
			} catch (Exception e) {
				friends = FriendTextUtils.buildSegments(feed.description, null);
			}
			vh.descText.setInfos(friends);
			// A new link listener is made per bind; mention taps go to notifyUserClick.
			vh.descText.setOnLinkClickListener(new UserClickListener(this));
			vh.descText.setOnClickListener(vh.pendingAction);
		}

	}

	protected void notifyProfileClick(Feed feed) {
		if (callback != null) {
			callback.openProfile(feed.userId, feed.nickName, feed.photoUrl);
		}
	}

	protected void notifyUserClick(long id, String href, String src) {

		if (callback != null) {
			LogUtil.printWarning("profile", "userid = " + id);
			callback.openProfile(id, href, src);

		}
	}

	protected void notifyMyProfile() {
		if (callback != null) {
			callback.openProfile(SettingManager.getInstance().getUserId(),
					SettingManager.getInstance().getUserName(),
					SettingManager.getInstance().getLargeHeadUrl());
		}
	}

	protected void notifyFeedOpen(Feed feed) {
		if (callback != null) {
			callback.openFeedDetail(feed);
		}
	}

	protected void notifyFeedPlay(Feed feed) {
		if (callback != null) {
			// The clicked id is stored only when a callback exists, just before handing the feed
			// off.
			clickedFeedId = feed.feedId;
			callback.playFeed(feed);

		}
	}

	protected void notifyRefresh() {
		if (callback != null) {

			// Try-mode taps end here and ask the callback to open login.
			callback.openLogin();
		}
	}

	protected void notifyFeedAction(Feed feed, FeedViewHolder vh) {

		if (callback != null) {

			callback.likeFeed(feed, vh);

		}
	}

	/**
	 * 绑定评论按钮
	 * 
	 * */
	protected void bindComments(Feed feed, FeedViewHolder vh) {
		vh.contentLayout.setReplyCount(feed.commentCount);
		vh.contentLayout.views.reply.setOnClickListener(vh.pendingAction);

	}

	/**
	 * 播放次数
	 * 
	 * */
	protected void bindPlayCount(Feed feed, FeedViewHolder vh) {
		// The "播放" suffix format matches what addRead writes when it updates the row directly.
		vh.contentLayout.setPlayedCount(feed.readCount + "播放");
	}

	/**
	 * 绑定头部
	 * 
	 * */
	protected void bindDefaultHead(Feed feed, FeedViewHolder vh) {
		LogUtil.printWarning("first", "innerWarpperDefualtViewHandle = "
				+ headMode);
		// Like feeds use a distinct handle drawable.
		if (!feed.isLikeFeed()) {
			vh.headHandle.setImageResource(R.drawable.feed_item_head_handle);
		} else {
			vh.headHandle
					.setImageResource(R.drawable.feed_item_head_handle_like);
		}

	}

	protected void bindHeadFirst(Feed feed, FeedViewHolder vh) {
		// When headDefaultResId is 0 the first row is bound like any other row.
		if (headDefaultResId != 0) {
			if (!feed.isLikeFeed()) {
				vh.headHandle.setImageResource(headDefaultResId);
			} else {
				vh.headHandle
						.setImageResource(R.drawable.feed_item_head_handle_like);
			}
		} else {
			bindDefaultHead(feed, vh);
		}
	}

	/**
	 * 绑定avatar
	 * 
	 * */
	public void bindAvatar(Feed f, FeedViewHolder vh) {
		RoundImageView head = vh.contentLayout.views.head;
		head.setDefaultId(R.drawable.default_header_200);
		// The local user's avatar comes from settings rather than the URL stored on the feed.
		if (f.isLocalUser()) {
			head.loadImage(SettingManager.getInstance().getLargeHeadUrl(),
					loadImages);
		} else {
			head.loadImage(f.photoUrl, loadImages);
		}
		head.setOnClickListener(vh.pendingAction);

	}

	/**
	 * 绑定作品名字
	 * 
	 * */
	protected void bindName(Feed f, FeedViewHolder vh) {
		// The guest name applies only in try mode with an empty name; own feeds show the stored
		// user name instead of the feed's.
		if (TextUtils.isEmpty(f.getName()) && tryMode) {
			vh.contentLayout.setName(R.string.guest_nick_name);
		} else if (isOwnFeed(f)) {
			vh.contentLayout.setName(SettingManager.getInstance().getUserName());
		} else {
			vh.contentLayout.setName(f.getName());
		}
	}

	/**
	 * 绑定分割线
	 * 
	 * */
	protected void setDividerVisible(Feed f, FeedViewHolder vh, boolean visible) {
		if (visible) {
			vh.tailHandle.setVisibility(View.VISIBLE);
		} else {
			vh.tailHandle.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 绑定点赞文字
	 * 
	 * */
	protected void bindLikeText(Feed f, FeedViewHolder vh) {

		int likeUserCount = f.getFollowLikeUserCount();
		FeedUserProfile likeUser = f.peekOneFollowUser();
		if (likeUser != null) {
			// One follower like shows only the fixed text; more than one shows that follower's
			// name plus the shared "more persons" text; otherwise the text views are left as they
			// are.
			if (likeUserCount == 1) {
				vh.likeUserName.setText("");
				vh.likeText.setText(R.string.one_person_like_text);
			} else if (likeUserCount > 1) {
				vh.likeUserName.setText(likeUser.nickname);
				vh.likeText.setText(getMoreLikesText());
			}
		}

	}

	/**
	 * 绑定点赞头像
	 * 
	 * */
	protected void bindLikeAvatars(Feed f, FeedViewHolder vh) {
		boolean islike = f.isLikeFeed();

		vh.root.setIsLike(islike);
		if (islike) {
			// Like feeds get a fresh adapter of their follower likers on each bind; other feeds
			// clear it.
			UserLikeListAdapter adapter = new UserLikeListAdapter(this,
					f.getFollowLikeUsers());
			vh.root.setAdapter(adapter);

		} else {
			vh.root.setAdapter(null);
		}
	}

	/**
	 * Passed as the load flag for cover and avatar images.
	 */
	boolean loadImages = true;
	ScrollEventCallback listener = new FeedScrollCallback(this);
	/**
	 * Last size reported by getCount; a mismatch fires a direct notification.
	 */
	int lastCount = 0;

	public ScrollEventCallback getListener() {
		return listener;
	}

	public int getCount() {
		int count = 0;
		// A list changed outside the adapter is caught here: the new size is stored and the base
		// notification runs unthrottled, e.g. growing from 10 to 12 items notifies once and
		// returns 12.
		if (lastCount != feeds.size()) {
			lastCount = feeds.size();
			LogUtil.printWarning("notify1", "count not equial");
			superNotifyDataSetChanged();
			count = lastCount;
		} else {
			count = feeds.size();
		}
		return count;
	}

	public Feed getFeed(int i) {
		return feeds.get(i);
	}

	@Override
	public Object getItem(int position) {

		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Feed f = feeds.get(position);
		FeedViewHolder vh;
		if (convertView == null) {
			convertView = SystemService.sInflaterManager.inflate(
					R.layout.dc_feed_adapter_item_layout, null);

			vh = new FeedViewHolder();
			ViewMapUtil.viewMapping(vh, convertView);

			convertView.setTag(vh);
		} else {
			vh = (FeedViewHolder) convertView.getTag();
		}

		// 绑定数据

		// 第一次显示渐变
		animate = f.getObserver() == null;
		// The holder becomes the target for later direct row updates such as addLike or
		// addComment.
		f.registerObserver(vh);
		// 每次重新刷新
		recycleClickListener(vh.takePendingAction());
		vh.setPendingAction(obtainClickListener(f, vh));
		if (position == 0) {
			bindHeadFirst(f, vh);
		} else {
			bindDefaultHead(f, vh);
		}
		// 试听降级
		vh.contentLayout.setIsTry(tryMode );
		// 加载中判断
		vh.contentLayout.setIsEnable(tryMode || f.isUploading() == false);
		// 加载cover
		bindCover(f, vh);

		// 加载用户名
		bindName(f, vh);

		// 绑定播放时间
		bindPlayTime(position, f, vh);

		// 绑定播放次数
		bindPlayCount(f, vh);

		// 绑定喜欢数
		bindLikes(f, vh);

		// 绑定评论数
		bindComments(f, vh);

		// 绑定avatar
		bindAvatar(f, vh);
		// Only the first row shows headerUrl after its time.
		if (position == 0 && headerUrl != null) {
			bindTime(f, vh, headerUrl);
		} else {
			bindTime(f, vh, null);
		}
		// 绑定播放按钮
		bindPlayButton(f, vh);

		// 播放进度
		bindPlayProgress(f, vh);

		// 描述信息
		bindDescription(f, vh);

		// 点赞信息
		bindLikeText(f, vh);

		// 点赞头像
		bindLikeAvatars(f, vh);

		// 最后分割线处理
		if (position == getCount() - 1) {
			// hideLastItemMark, set through setLoadingEnabled, decides whether the last row's
			// divider shows.
			if (hideLastItemMark) {
				setDividerVisible(f, vh, false);
			} else {
				setDividerVisible(f, vh, true);
			}
		} else {
			setDividerVisible(f, vh, true);
		}

		return convertView;

	}

	public void setHeaderFeed(Feed headerFeed) {

		this.headerFeed = headerFeed;

	}

	public void setHeadResource(int resId, int mode) {
		// Non-positive ids are ignored, and the mode is then left unchanged too.
		if (resId > 0) {
			this.headDefaultResId = resId;
			this.headMode = mode;
		}
	}

	public void setHeadClickEnabled(boolean enable) {
		headClickEnabled = enable;
	}

	protected Feed findFeed(long feedId, int feedType) {
		// Any exception during the scan is swallowed and null is returned.
		try {
			for (int i = 0; i < feeds.size(); i++) {
				Feed f = feeds.get(i);
				// A match needs both the id and the type.
				if (f.feedId == feedId && f.feedType == feedType) {
					return f;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public void restorePlaying() {
		// An id of 0 means nothing to restore; otherwise playingFeed becomes the match in the
		// current list, or null if it is gone.
		if (playingFeedId != 0) {
			playingFeed = findFeed(playingFeedId, playingFeedType);
		}
	}

	public void clearPlaying() {
		playingFeedId = 0;
		playingFeed = null;
	}

	void setFeeds(List<Feed> feeds) {
		if (feeds != null) {
			this.feeds = feeds;
		} else {
			this.feeds = new ArrayList<Feed>();
		}
		// The state handler is registered each time feeds are set; onRelease unregisters it.
		player.registerStateChangedHandlerListener(stateHandler);
	}

	public void setTryMode(boolean tryMode) {
		if (this.tryMode != tryMode) {
			this.tryMode = tryMode;
			// Goes through the throttled notify, so the change shows on the next posted refresh.
			notifyDataSetChanged();
		}
	}

	public void addLike(Feed f) {
		// Only a feed not yet liked changes, so repeated calls count once; the visible row is
		// updated in place without a full refresh.
		if (f != null && f.isLiked == false) {
			f.likeCount++;
			f.isLiked = true;
			if (f != null && f.getObserver() != null) {
				FeedViewHolder vh = f.getObserver(FeedViewHolder.class);
				HeartButton favourite = vh.contentLayout.views.favourite;
				favourite.setText(f.likeCount + "");
				favourite.setIsLike(f.isLiked);
			}
		}
	}

	public void setHeaderUrl(String headerUrl) {
		LogUtil.printWarning("sethead", "setheader = " + headerUrl);
		// Two nulls or equal strings count as unchanged; only a real change rebinds row 0's time
		// in place.
		if ((this.headerUrl != null && this.headerUrl.equals(headerUrl))
				|| (this.headerUrl == null && headerUrl == null)) {
			// 不用处理, 文字没有变化
		} else {
			this.headerUrl = headerUrl;
			// getCount can fire a notification here if the list size changed.
			if (this.getCount() > 0) {
				Feed f = getFeed(0);
				if (f != null && f.getObserver() != null) {
					bindTime(f, f.getObserver(FeedViewHolder.class),
							this.headerUrl);
				}
			}
		}

	}

	public void addRead(Feed f) {
		if (f != null) {
			f.readCount++;
			if (f != null && f.getObserver() != null) {
				FeedViewHolder vh = f.getObserver(FeedViewHolder.class);
				vh.contentLayout.views.playCount.setText(f.readCount + "播放");
			}
		}
	}

	public void addComment(Feed f) {
		if (f != null) {
			f.commentCount++;
			if (f != null && f.getObserver() != null) {
				FeedViewHolder vh = f.getObserver(FeedViewHolder.class);

				vh.contentLayout.views.reply.setText(f.commentCount + "");
			}
		}
	}

	public void removeComment(Feed f) {
		if (f != null) {
			f.commentCount--;
			// The count is clamped at 0.
			if (f.commentCount < 0) {
				f.commentCount = 0;
			}

			if (f != null && f.getObserver() != null) {
				FeedViewHolder vh = f.getObserver(FeedViewHolder.class);

				vh.contentLayout.views.reply.setText(f.commentCount + "");
			}
		}
	}

	/**
	 * 暂停封面
	 * 
	 * */
	public void onPause() {
		if (feeds != null) {
			// Only feeds with a bound holder and a cover are paused.
			for (int i = 0; i < feeds.size(); i++) {
				Feed f = feeds.get(i);
				if (f.getObserver() != null) {
					if (f.hasCover()) {
						FeedViewHolder holder = f
								.getObserver(FeedViewHolder.class);
						holder.contentLayout.views.cover.pause();
					}

				}
			}
		}

	}

	@Override
	protected void onRelease() {
		// Unregistering every feed's observer detaches rows so later direct updates no longer
		// reach old holders.
		player.unRegisterStateChangedHandlerListener(stateHandler);
		for (int i = 0; i < feeds.size(); i++) {
			Feed f = feeds.get(i);
			if (f != null) {
				f.unRegisterObserver();
			}
		}
	}

	@Override
	protected void onAttach() {
		// Pairs with onRelease, so refreshAll after a release resumes player updates.
		player.registerStateChangedHandlerListener(stateHandler);

	}

	// 防抖动
	@Override
	public void notifyDataSetChanged() {
		LogUtil.printWarning("low", "notifyDataSetChanged");
		// While a refresh is pending, further calls are dropped; the runnable sets ready again
		// after it runs, so a burst of calls collapses into one base notification, which it skips
		// if a set state checker is not checked.
		if (notifyTask.isReady()) {
			LogUtil.printWarning("low", "notifyDataSetChanged-1");
			postUnique(notifyTask);
			notifyTask.markBusy();
		}else {
			LogUtil.printWarning("low", "notifyDataSetChanged-2");
		}

	}

	public static final Handler sHandler = new Handler();

}
