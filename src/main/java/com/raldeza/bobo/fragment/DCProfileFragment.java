/*
 * Shows one user's profile: a header with name, avatar, description, gender, follower and
 * following counts and follow or comment controls, above a list of that user's feeds. onInitData
 * reads the user id, the own-profile flag and the initial name and avatar from the arguments.
 * onInit then registers mHandler with the models, builds the header and the adapter, and starts
 * loading when the user id is positive. For the local user, pending local posts are merged in
 * front of the server feeds in mTotalFeedListData, the list the adapter draws from. onRecycle
 * unregisters the handlers that onInit and onResumeView register.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.BitmapUtils;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.D_FriendActivity;
import com.raldeza.bobo.activity.LoginActivity;
import com.raldeza.bobo.activity.PublisherActivity;
import com.raldeza.bobo.activity.ViewPictureActivity;
import com.raldeza.bobo.activity.setting.SettingMainActivity;
import com.raldeza.bobo.adapter.FeedListAdapter;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.UserProfile;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.config.AppConfig;
import com.raldeza.bobo.model.feed_list.FateFeed;
import com.raldeza.bobo.model.feed_list.FateFeedList;
import com.raldeza.bobo.model.feed_list.PublishState;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.model.profile.AvatarPhotoPicker;
import com.raldeza.bobo.model.profile.EditProfileModel;
import com.raldeza.bobo.model.profile.OtherProfileModel;
import com.raldeza.bobo.model.profile.ProfileModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.StringFormatUtils;

import calriren.views.ProfileHeaderContentLayout;
import calriren.views.ProfileHeaderView;

import java.util.ArrayList;
import java.util.List;

import utils.common.SystemService;
import utils.common.ViewMapUtil;
import com.raldeza.bobo.view.RefreshListView;
import utils.common.ViewMapping;

public class DCProfileFragment extends AbsBaseFragment {
	/**
	 * Id of the profile owner, from the arguments or saved state; 0 when absent, in which case
	 * onInit starts no load.
	 */
	long mUserId;

	/**
	 * Argument keys read in onInitData; INTENT_EXTRA_FROM names the source page that follow()
	 * reports in its statistics.
	 */
	public static final String INTENT_EXTRA_HEAD_URL = "head_url";
	public static final String INTENT_EXTRA_NICK_NAME = "nickname";
	public static final String INTENT_EXTRA_USER_ID = "user_id";
	public static final String INTENT_EXTRA_FROM = "from";
	public static final String INTENT_EXTRA_ISMYSELF = "isMyself";

	/**
	 * Keys written in onSaveInstanceState; onInit only checks that they are present and then reads
	 * the values from the arguments bundle.
	 */
	private static final String KEY_BOOLEAN_IS_FROM_MAIN = "key_boolean_is_from_main";
	private static final String KEY_LONG_UID = "key_long_uid";
	private String mIsFromWhichPage;

	/**
	 * The relation constants reuse view ids, so makeStatistics can switch on the same R.id values;
	 * mCurrentState holds one of them and decides whether follow() follows or unfollows.
	 */
	private static final int PROFILE_UNKOWN = -1;
	private static final int PROFILE_MYSELF = R.id.profile_myself;
	private static final int PROFILE_FOLLOWERS = R.id.profile_follower_state;
	private static final int PROFILE_STRANGERS = R.id.profile_following_state;
	int mCurrentState;
	/**
	 * Follower count from the last profile passed to mappingUserDataToViews.
	 */
	int mCurrentFcount;
	Long mPhotoId;
	/**
	 * Profile photoUrl, sent as the large picture when viewing another user's avatar; it is only
	 * replaced by a non-empty value.
	 */
	String mLargeUrl;

	private AvatarPhotoPicker mPersonalPhoto;

	/**
	 * Handle drawables passed to the adapter in createAdapter, FIRST_HEAD_HANDLE as the first
	 * argument.
	 */
	public static final int DEFUALT_HEAD_HANDLE = R.drawable.feed_item_head_handle;
	public static final int FIRST_HEAD_HANDLE = R.drawable.feed_item_head_handle_for_profile;
	/**
	 * Each helper keeps a reference to this fragment; mHandler is the object registered with every
	 * model, and mRefreshListAction is posted 400 ms after startLoadProfileInfo runs.
	 */
	IProfileFragment mProfileImpl = new ProfileFragmentMessageHandler(this);
	Handler mHandler = new ProfileHandler(this);
	protected Runnable mRefreshListAction = new ProfileRefreshTask(this);
	View.OnClickListener mOnClickImpl = new DCProfileFragment.ProfileHeaderOnClickImpl(this);

	boolean mIsFromMain = false;

	int mGender = 0;
	String mName;
	String mDescription = null;

	boolean mRefreshing = true;
	boolean mLoadingMore = true;

	/**
	 * mTotalFeedListData is the list instance given to the adapter in createAdapter; it is cleared
	 * and refilled in place, never reassigned, so the adapter sees every merge after
	 * notifyDataSetChanged.
	 */
	private List<Feed> mMyselfTrueFeedData = new ArrayList<Feed>();
	private List<FateFeed> mFateFeedListData = new ArrayList<FateFeed>();
	List<Feed> mOtherTrueFeedData = new ArrayList<Feed>();
	List<Feed> mTotalFeedListData = new ArrayList<Feed>();
	FeedListAdapter mProfileAdapter;

	boolean mIsAutoRefresh = true;
	String mUserHeadUrl;
	DCProfileFragment.Holder mHolder = new DCProfileFragment.Holder();
	/**
	 * Models obtained through PluginModule; mOtherModelHelper is created per fragment, and all
	 * five receive mHandler in registerListenerBySub.
	 */
	ProfileModel mProfileModel = PluginModule.getInstance(ProfileModel.class);
	FateFeedList mFateFeedList = PluginModule
			.getInstance(FateFeedList.class);
	EditProfileModel mEditProfileModel = PluginModule
			.getInstance(EditProfileModel.class);
	OwnFollowingModel mFollowingModel = PluginModule
			.getInstance(OwnFollowingModel.class);
	OtherProfileModel mOtherModelHelper = new OtherProfileModel();
	/**
	 * Caption for the first list item, built by buildFirstItemText from the voice count.
	 */
	String mFirstItemHeadText = null;

	/**
	 * Takes the model's profile feeds and uses the feedId of their last element as a cut-off for
	 * local posts. A local post that is not FINISHED is always kept. A FINISHED one is dropped
	 * below the cut-off; at or above it, it is kept only when the model has no feed with that id.
	 * Otherwise the model's comment, like and read counts and liked flag are copied onto it and
	 * only the model copy is shown. Example with profile ids [90, 80, 70]: the cut-off is 70, so
	 * finished 95 (unknown) is kept, finished 80 only receives counts, and finished 60 is dropped.
	 */
	final void getAndMergeFeedList() {
		mMyselfTrueFeedData = mProfileModel.getProfileList();
		long firstTrueFeedId = 0;
		// With no profile feeds the cut-off stays 0, so every finished local post with a
		// non-negative id reaches the model lookup.
		if (mMyselfTrueFeedData.size() > 0) {
			firstTrueFeedId = mMyselfTrueFeedData
					.get(mMyselfTrueFeedData.size() - 1).feedId;
		}
		List<FateFeed> fateList = mFateFeedList.getFateFeedList();
		mFateFeedListData.clear();
		// A null local list leaves only the profile feeds; fateState must be non-null for the
		// equals call below.
		if (fateList != null) {
			for (FateFeed feed : fateList) {
				if (feed.fateState.equals(PublishState.FINISHED)) {
					if (feed.feedId >= firstTrueFeedId) {
						Feed mFeed = mProfileModel.getFeedById(feed.feedId);
						if (mFeed == null) {
							mFateFeedListData.add(feed);
						} else {
							feed.commentCount = mFeed.commentCount;
							feed.likeCount = mFeed.likeCount;
							feed.readCount = mFeed.readCount;
							feed.isLiked = mFeed.isLiked;
						}
					}
				} else {
					mFateFeedListData.add(feed);
				}
			}
		}

		// Local posts go first, then profile feeds; an empty result also hides the load-more view
		// and the timeline.
		mTotalFeedListData.clear();
		mTotalFeedListData.addAll(mFateFeedListData);
		mTotalFeedListData.addAll(mMyselfTrueFeedData);
		if (mTotalFeedListData.size() == 0) {
			mHolder.mProfileListView.setLoadMoreViewVisible(false);
			mHolder.mProfileListView.setTimeLineVisible(false);
		}
		setFeedListUi();
	}

	/**
	 * Sends one count for the given identifier, labelled by relation; an unrecognised state leaves
	 * extra1 unset.
	 */
	final void makeStatistics(String uri, int profileState) {
		StatisticsData data = new StatisticsData();
		data.identifier = uri;
		data.value = 1;

		switch (profileState) {
		case R.id.profile_myself:
			data.extra1 = "me";
			break;
		case R.id.profile_follower_state:
			data.extra1 = "following";
			break;
		case R.id.profile_following_state:
			data.extra1 = "stranger";
			break;
		default:
			break;
		}

		StatisticsLogUtils.logAction(data);
	}
	
	/**
	 * Needs mHolder.mHeaderLayout and mProfileAdapter, so it may only run after innerInitViews. On
	 * the own-profile tab the state is forced to PROFILE_MYSELF. Elsewhere profile.viewerRelation
	 * goes through setCommentAndFollow.
	 */
	final void mappingUserDataToViews(UserProfile profile) {
		ProfileHeaderView mHeaderLayout = mHolder.mHeaderLayout;
		if (mIsFromMain) {
			mCurrentState = PROFILE_MYSELF;
			mHeaderLayout.setCommentVisible(false);
			mHeaderLayout.setFollowVisible(false);
		} else {
			setCommentAndFollow(profile.viewerRelation);
		}
		// An empty nickname falls back to a fixed placeholder so the title and header never show a
		// blank name.
		if (!TextUtils.isEmpty(profile.nickName)) {
			mName = profile.nickName;
		} else {
			mName = "unkown";
		}
		mGender = profile.gender;
		mDescription = profile.desc;
		mGender = profile.gender;
		if (!TextUtils.isEmpty(profile.photoUrl)) {
			mLargeUrl = profile.photoUrl;
		}

		// When a new large URL arrives, the URL shown until now is handed to the header as its
		// small URI before mUserHeadUrl is replaced.
		if (!TextUtils.isEmpty(profile.largeUrl)) {
			if (!TextUtils.isEmpty(mUserHeadUrl)) {
				mHeaderLayout.setHeaderSmallUri(mUserHeadUrl);
			}
			mUserHeadUrl = profile.largeUrl;
		}
		notifyProfileDatachange();
		mHeaderLayout.setFollowsCount(profile.followers);
		mHeaderLayout.setFollowingCount(profile.followings);

		mCurrentFcount = profile.followers;
		// Counts of 0 and 1 both use the singular string; the voice count below follows the same
		// rule.
		if (profile.followers <= 1) {
			mHeaderLayout
					.setFollowersAppend(R.string.profile_one);
		} else {
			mHeaderLayout
					.setFollowersAppend(R.string.profile_Follow);
		}
		if (profile.voiceCount <= 1) {
			mFirstItemHeadText = buildFirstItemText(profile.voiceCount,
					R.string.profile_one_Voice);
		} else {
			mFirstItemHeadText = buildFirstItemText(profile.voiceCount,
					R.string.profile_Voice);
		}
		mProfileAdapter.setHeaderUrl(mFirstItemHeadText);
	}
	
	/**
	 * Pushes the cached name, description, avatar URL and gender to the action bar and header. The
	 * null checks let it run before the header or the adapter exist.
	 */
	final void notifyProfileDatachange() {
		ProfileHeaderView mHeaderLayout = mHolder.mHeaderLayout;
		setActionBarTitle(mName);
		if (mHeaderLayout != null) {
			mHeaderLayout.setName(mName);
			mHeaderLayout.setDescription(mDescription);
			mHeaderLayout.setHeaderDefaultId(R.drawable.default_header_200);
			mHeaderLayout.setHeaderUri(mUserHeadUrl);
			mHeaderLayout.setGender(mGender);
		}

		if (mProfileAdapter != null) {
			mProfileAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * For an empty list, shows an empty-state message, with separate text for the local user and
	 * for others.
	 */
	final void setFeedListUi() {
		mProfileAdapter.notifyDataSetChanged();
		if (mTotalFeedListData.size() == 0) {
			mHolder.mHeaderLayout.setEmptyTextVisible(true);
			if (isLocalUser()) {
				mHolder.mHeaderLayout.setEmptyText(R.string.profile_no_feed);
			} else {
				mHolder.mHeaderLayout
						.setEmptyText(R.string.profile_other_no_feed);
			}
		} else {
			mHolder.mHeaderLayout.setEmptyTextVisible(false);
		}
	}

	/**
	 * For the local user, builds a profile from stored settings and maps it at once. On the
	 * own-profile tab it also merges the cached feeds and asks the model for the local feed list;
	 * elsewhere it only posts the delayed refresh. For other users it shows the values from the
	 * arguments and hides the action buttons with relation -1 until the refresh returns.
	 */
	private void startLoadProfileInfo() {
		if (isLocalUser()) {
			mPhotoId = SettingManager.getInstance().getUserPhotoId();
			UserProfile profile = AppUtil.buildLocalUserProfile();
			mappingUserDataToViews(profile);

			if (mIsFromMain) {
				getAndMergeFeedList();
				mProfileModel.startGetLocalFeedList();
			} else {
				postDelay(mRefreshListAction, 400L);
			}
		} else {
			notifyProfileDatachange();
			setCommentAndFollow(-1);
			postDelay(mRefreshListAction, 400L);
		}
	}

	/**
	 * Example: count 3 with R.string.profile_Voice gives the separator, a space, formatCount(3), a
	 * space, then the plural label.
	 */
	String buildFirstItemText(int count, int sourceId) {
		return getString(R.string.profile_spilt) // 分隔符左右各预留一个空格
				+ " " + StringFormatUtils.formatCount(count) + " "
				+ getString(sourceId);
	}

	/**
	 * Created once and reused; later calls return the existing adapter, which keeps pointing at
	 * mTotalFeedListData.
	 */
	FeedListAdapter createAdapter() {
		if (mProfileAdapter == null) {
			mProfileAdapter = new FeedListAdapter(getActivity(),
					mTotalFeedListData);
			mProfileAdapter.setHeadResource(FIRST_HEAD_HANDLE,
					DEFUALT_HEAD_HANDLE);
			mProfileAdapter.setSourceType(2);
			mProfileAdapter.setHeadClickEnabled(false);
			mProfileAdapter.setStateChecker(getIsNotifyListener());
			mProfileAdapter.setData("Profile");
		}
		return mProfileAdapter;
	}

	/**
	 * Acts only in two states: a stranger is followed through OwnFollowingModel, and a followed
	 * user is unfollowed. Any other state does nothing. Both log the source page, where rrlist and
	 * wblist match case-insensitively and any other value is reported as unknown. mCurrentState is
	 * not changed here.
	 */
	protected void follow() {
		if (mCurrentState == PROFILE_STRANGERS) {
			FriendItem item = new FriendItem(mUserId, mName, mGender,
					mUserHeadUrl, 0);
			PluginModule.getInstance(OwnFollowingModel.class).follow(item);
			StatisticsData data = new StatisticsData();
			data.identifier = "ugc.follow";
			data.value = 1;
			if ("rrlist".equalsIgnoreCase(mIsFromWhichPage)) {
				data.extra1 = "rr";
			} else if ("wblist".equalsIgnoreCase(mIsFromWhichPage)) {
				data.extra1 = "wb";
			} else {
				data.extra1 = "unknown";
			}
			data.extra2 = "profile";
			// extra3 is filled only when a source page was given; extra4 carries the followed
			// user's id.
			if(!TextUtils.isEmpty(mIsFromWhichPage)){
				data.extra3 = mIsFromWhichPage;
			}
			data.extra4 = String.valueOf(item.userId);
			StatisticsLogUtils.logAction(data);
		}
		if (mCurrentState == PROFILE_FOLLOWERS) {
			PluginModule.getInstance(OwnFollowingModel.class).unFollow(mUserId);
			StatisticsData data = new StatisticsData();
			data.identifier = "ugc.unfollow";
			data.value = 1;
			if ("rrlist".equalsIgnoreCase(mIsFromWhichPage)) {
				data.extra1 = "rr";
			} else if ("wblist".equalsIgnoreCase(mIsFromWhichPage)) {
				data.extra1 = "wb";
			} else {
				data.extra1 = "unknown";
			}
			StatisticsLogUtils.logAction(data);
		}
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.profile_fragment;
	}

	public void goTop() {
		mHolder.mProfileListView.setSelection(0);
	}

	/**
	 * Every clickable header part shares mOnClickImpl, which tells them apart by view identity.
	 * The adapter also serves as the list's load-more and image-download listener.
	 */
	void innerInitViews() {
		ProfileHeaderView mHeaderLayout = mHolder.mHeaderLayout;
		mHeaderLayout.setHeaderOnClick(mOnClickImpl);
		mHeaderLayout.setFollowsOnClickListener(mOnClickImpl);
		mHeaderLayout.setFollowingOnClickListener(mOnClickImpl);
		mHeaderLayout.setCommentOnClick(mOnClickImpl);
		mHeaderLayout.setFollowButtonOnClickListener(mOnClickImpl);
		mHeaderLayout.setHeaderDefaultId(R.drawable.default_header_200);
		mHeaderLayout.setIsFollow(false);

		mProfileAdapter = createAdapter();
		mHolder.mProfileListView.setAdapter(mProfileAdapter);
		mHolder.mProfileListView
				.setOnLoadMoreEnableUpdateListener(mProfileAdapter);
		mHolder.mProfileListView.setIDownloadImageListener(mProfileAdapter
				.getListener());
		mHolder.mProfileListView.setFooterVisible(false);
		mHolder.mProfileListView
				.setRefreshListViewListener(new ProfilePullListener(this));
		// Only the own-profile tab shows the stored cover image, and only when a path has been
		// saved.
		if (mIsFromMain
				&& !TextUtils.isEmpty(SettingManager.getInstance()
						.getCoverDir())) {
			mHolder.mHeaderLayout.headerHolder.contentLayout.viewHolder.coverImage
					.setImageBitmap(BitmapUtils.decodeBitmapFile(SettingManager
							.getInstance().getCoverDir()));
		}
	}

	public boolean isLoadNow() {
		if (mHolder.mProfileListView != null) {
			return mHolder.mProfileListView.isLoading();
		}
		return false;
	}

	/**
	 * True on the own-profile tab even when mUserId differs from the stored user id.
	 */
	protected boolean isLocalUser() {
		return mIsFromMain || mUserId == SettingManager.getInstance().getUserId();
	}

	/**
	 * Request code 1000 is the settings screen opened from onOptionsItemSelected. A RESULT_OK from
	 * it on the own-profile tab opens the login screen and closes this one.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mIsFromMain) {
			switch (requestCode) {
			case 1000:
				if (resultCode == Activity.RESULT_OK) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					finish();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Forwards cover-photo results to the picker, which exists only after onInit has finished.
	 */
	public void onCoverSetResult(int requestCode, int resultCode, Intent data) {
		if (mPersonalPhoto != null) {
			mPersonalPhoto.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (mIsFromMain) {
			inflater.inflate(R.menu.profile_actionbar, menu);
		}
	}

	/**
	 * ViewMapUtil fills the annotated list field from the layout. The header is built in code,
	 * added as a list header, and told of the list's base-height changes.
	 */
	@Override
	public void onInflaterViewOver(View rooView) {
		super.onInflaterViewOver(rooView);
		ViewMapUtil.viewMapping(mHolder, rooView);
		mHolder.mHeaderLayout = new ProfileHeaderView(getActivity());
		mHolder.mProfileListView.addHeader(mHolder.mHeaderLayout);
		mHolder.mProfileListView.setOnBaseHeightChangeListener(mHolder.mHeaderLayout.getOnBaseHeightChangeListener());
	}
	
	/**
	 * The order matters here. Handlers are registered before loading so that no model response is
	 * missed. innerInitViews runs before startLoadProfileInfo because the mapping uses the header
	 * and the adapter. The picker is created last because it needs the header's cover image view.
	 */
	@Override
	protected void onInit(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_BOOLEAN_IS_FROM_MAIN)) {
				mIsFromMain = bundle.getBoolean(INTENT_EXTRA_ISMYSELF, false);
			}
			if (savedInstanceState.containsKey(KEY_LONG_UID)) {
				mUserId = bundle.getLong(INTENT_EXTRA_USER_ID, mUserId);
			}
		}

		if (mOtherModelHelper == null) {
			mOtherModelHelper = new OtherProfileModel(SystemService.sApplication);
		}
		registerListenerAll(mHandler);
		registerListenerBySub();
		innerInitViews();
		if (mUserId > 0) {
			startLoadProfileInfo();
		}
		mPersonalPhoto = new AvatarPhotoPicker(getActivity(),
				mHolder.mHeaderLayout.headerHolder.contentLayout.viewHolder.coverImage);
		mPersonalPhoto.setDisplayMode(1);
	}

	/**
	 * The title starts empty and takes mName only if it is already known; the up arrow appears
	 * only outside the own-profile tab.
	 */
	@Override
	protected void onInitActionBar(ActionBar actionBar) {
		mActionBar = getActionBar();
		mActionBar.show();
		mActionBar
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
						| ActionBar.DISPLAY_SHOW_HOME);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle("");
		mActionBar.setIcon(R.drawable.actionbar_logo);
		if (mIsFromMain) {
			mActionBar.setDisplayHomeAsUpEnabled(false);
		} else {
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
		if (mName != null) {
			mActionBar.setTitle(mName);
		}
		setHasOptionsMenu(true);
	}

	/**
	 * Argument values are read first. For the local user, stored settings then override the head
	 * URL and name and also supply the description. The own-profile tab additionally sets the
	 * global AppConfig.debugMode flag.
	 */
	@Override
	protected void onInitData(Bundle data) {
		mUserId = data.getLong(INTENT_EXTRA_USER_ID, 0);
		mIsFromMain = data.getBoolean(INTENT_EXTRA_ISMYSELF, false);
		mIsFromWhichPage = data.getString(INTENT_EXTRA_FROM);
		if (mIsFromMain) {
			AppConfig.debugMode = true;
		}
		mUserHeadUrl = data.getString(INTENT_EXTRA_HEAD_URL);
		mName = data.getString(INTENT_EXTRA_NICK_NAME);
		if (isLocalUser()) {
			mUserHeadUrl = SettingManager.getInstance().getLargeHeadUrl();
			mName = SettingManager.getInstance().getUserName();
			mDescription = SettingManager.getInstance().getUserDescription();
		}
	}

	/**
	 * Home scrolls to the top on the own-profile tab and closes the screen elsewhere. Settings
	 * opens with request code 1000 so that onActivityResult can react to its result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (mIsFromMain) {
				goTop();
			} else {
				finish();
			}
			break;
		case R.id.profile_settings_btn:
			Intent i = new Intent(getActivity(), SettingMainActivity.class);
			startActivityForResult(i, 1000);
			StatisticsData data = new StatisticsData();
			data.identifier = "click.setting";
			data.value = 1;
			StatisticsLogUtils.logAction(data);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		mPlayer.stop();
	}

	/**
	 * Undoes the registrations from onInit and onResumeView. On the own-profile tab it also stores
	 * the picked cover path, so the picker from onInit must exist.
	 */
	@Override
	public void onRecycle() {
		unRegisterListenerAll(mHandler);
		unRegisterListenerBySub();
		if (mProfileAdapter != null) {
			mProfileAdapter.detach();
		}
		if (mIsFromMain && !TextUtils.isEmpty(mPersonalPhoto.getPhotoPath())) {
			SettingManager.getInstance().setCoverDir(
					mPersonalPhoto.getPhotoPath());
		}
		LogUtil.printWarning(
				"recycle",
				"recycle:" + getClass().getSimpleName() + ":0x"
						+ Integer.toHexString(hashCode()));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mProfileAdapter != null) {
			mProfileAdapter.refresh();
		}
	}

	/**
	 * Registers mHandler again and redraws the header. For the local user it rereads every value
	 * from settings, so edits made on other screens appear on return. A cached rounded head bitmap
	 * is set as the placeholder before the avatar URI is applied.
	 */
	@Override
	protected void onResumeView() {
		registerListenerAll(mHandler);
		if (isLocalUser()) {
			ProfileHeaderView mHeaderLayout = mHolder.mHeaderLayout;
			mHeaderLayout.setName(SettingManager.getInstance().getUserName());
			mHeaderLayout.setFollowingCount(SettingManager.getInstance()
					.getUserFollowings());
			mHeaderLayout.setFollowsCount(SettingManager.getInstance()
					.getUserFollowers());
			// Same singular rule as in mappingUserDataToViews: 0 or 1 follower uses profile_one.
			if (SettingManager.getInstance().getUserFollowers() <= 1) {
				mHeaderLayout
						.setFollowersAppend(R.string.profile_one);
			} else {
				mHeaderLayout
						.setFollowersAppend(R.string.profile_Follow);
			}
			mHeaderLayout
					.setFolloweringAppend(R.string.profile_Following);
			initActionBar();
			ProfileHeaderContentLayout mContentLayout = mHeaderLayout.headerHolder.contentLayout;
			mContentLayout.setDescription(SettingManager.getInstance()
					.getUserDescription());
			mContentLayout.setDefaultId(R.drawable.default_header_200);
			mContentLayout
					.setDefaultHeaderBitmap(CacheManager.getCache(CacheType.TYPE_HEAD)
							.getBitmap("rounded_head_img",
									SettingManager.getInstance()
											.getLargeHeadUrl()));
			mContentLayout.setHeaderUri(SettingManager.getInstance()
					.getLargeHeadUrl());
			mContentLayout
					.setGender(SettingManager.getInstance().getUserGender());
			if (mProfileAdapter != null) {
				mProfileAdapter.refreshAll();
			}
		} else {
			mHolder.mHeaderLayout.headerHolder.contentLayout
					.setDefaultHeaderBitmap(CacheManager.getCache(CacheType.TYPE_HEAD)
							.getBitmap("rounded_head_img", mUserHeadUrl));
			notifyProfileDatachange();
			if (mProfileAdapter != null) {
				mProfileAdapter.refreshAll();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_BOOLEAN_IS_FROM_MAIN, mIsFromMain);
		outState.putLong(KEY_LONG_UID, mUserId);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mProfileAdapter != null) {
			mProfileAdapter.onPause();
		}
	}

	@Override
	protected void onStopView() {
		if (mProfileAdapter != null) {
			mProfileAdapter.release();
		}
	}

	/**
	 * Always scrolls to the top, but does not start a refresh while the list is loading; isRefresh
	 * chooses autoRefresh over refresh.
	 */
	public void refreshFeedList(boolean isRefresh) {
		if (mHolder.mProfileListView != null) {
			goTop();
			if (!mHolder.mProfileListView.isLoading()) {
				if (isRefresh) {
					mHolder.mProfileListView.autoRefresh();
				} else {
					mHolder.mProfileListView.refresh();
				}
			}
		}
	}

	void registerListenerBySub() {
		mProfileModel.registerHandler(mHandler);
		mFateFeedList.registerFateFeedListChangedListener(mHandler);
		mEditProfileModel.registerHandler(mHandler);
		mFollowingModel.registerHandler(mHandler);
		if (mOtherModelHelper != null) {
			mOtherModelHelper.registerHandler(mHandler);
		}

	}

	/**
	 * Relation codes: 0 is a stranger (follow button set with setIsFollow(true)), 1 is followed
	 * (setIsFollow(false)), and 4 is the viewer. Any other value, such as -1 from
	 * startLoadProfileInfo, hides the comment, follow and bottom controls and leaves mCurrentState
	 * unchanged.
	 */
	void setCommentAndFollow(int state) {

		if (state == 0) {
			mCurrentState = PROFILE_STRANGERS;
			mHolder.mHeaderLayout.setCommentVisible(true);
			mHolder.mHeaderLayout.setFollowVisible(true);
			mHolder.mHeaderLayout.setIsFollow(true);
			mHolder.mHeaderLayout.setBottomContainerVisible(true);
		} else if (state == 1) {
			mCurrentState = PROFILE_FOLLOWERS;
			mHolder.mHeaderLayout.setCommentVisible(true);
			mHolder.mHeaderLayout.setFollowVisible(true);
			mHolder.mHeaderLayout.setIsFollow(false);
			mHolder.mHeaderLayout.setBottomContainerVisible(true);
		} else if (state == 4) {
			mCurrentState = PROFILE_MYSELF;
			mHolder.mHeaderLayout.setCommentVisible(false);
			mHolder.mHeaderLayout.setFollowVisible(false);
			mHolder.mHeaderLayout.setBottomContainerVisible(true);
		} else {
			mHolder.mHeaderLayout.setCommentVisible(false);
			mHolder.mHeaderLayout.setFollowVisible(false);
			mHolder.mHeaderLayout.setBottomContainerVisible(false);
		}
	}

	protected void startActivity_Friends(int typeId) {// 跳转粉丝或关注
		D_FriendActivity.start(getActivity(),
				typeId, mUserId);
	}

	/**
	 * The local user's avatar uses the stored large head URL, falling back to the photo URL, for
	 * both sizes. For others the passed URL is the small picture only when non-empty, and
	 * mLargeUrl, set once a profile is mapped, is the large one.
	 */
	protected void startActivity_Picture(String url) {// 跳转个人头像
		Intent intent = new Intent();
		intent.putExtra("view_large_type", 2);
		if (isLocalUser()) {
			String uri = SettingManager.getInstance().getLargeHeadUrl();
			uri = (TextUtils.isEmpty(uri) ? SettingManager.getInstance()
					.getUserPhotoUrl() : uri);
			intent.putExtra("small_pic_url", uri);
			intent.putExtra("large_pic_url", uri);
		} else {
			if (!TextUtils.isEmpty(url))
				intent.putExtra("small_pic_url", url);
			intent.putExtra("large_pic_url",
					mLargeUrl);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent, ViewPictureActivity.class);
	}

	protected void startActivity_Publisher() { // 跳转发布界面
		PublisherActivity.start(getActivity(), mUserId, mName, mUserHeadUrl);
	}

	/**
	 * Mirrors registerListenerBySub, handler for handler.
	 */
	void unRegisterListenerBySub() {
		mProfileModel.unRegisterHandler(mHandler);
		mFateFeedList.unRegisterFateFeedListChangedListener(mHandler);
		mEditProfileModel.unRegisterHandler(mHandler);
		mFollowingModel.unRegisterHandler(mHandler);
		if (mOtherModelHelper != null) {
			mOtherModelHelper.unRegisterHandler(mHandler);
		}
	}

    /**
     * mProfileListView is filled by ViewMapUtil from its annotation; mHeaderLayout is assigned by
     * hand in onInflaterViewOver.
     */
    public static class Holder {
    	@ViewMapping(ID = R.id.profile_list)
    	public RefreshListView mProfileListView;
    	public ProfileHeaderView mHeaderLayout;
    }

    public static class ProfileHeaderOnClickImpl implements View.OnClickListener {
    	final DCProfileFragment fragment;

    	public ProfileHeaderOnClickImpl(DCProfileFragment fragment) {
    		super();
    		this.fragment = fragment;
    	}

    	/**
    	 * Compares the clicked view with each header child in separate checks. The two counters
    	 * open the friend list with a different source id and log the click with the current
    	 * relation.
    	 */
    	@Override
    	public void onClick(View v) {
    		ProfileHeaderView mHeaderLayout = fragment.mHolder.mHeaderLayout;
    		ProfileHeaderContentLayout mContentLayout = mHeaderLayout.headerHolder.contentLayout;
    		if (v == mContentLayout.viewHolder.headerImage) {// 头像
    			fragment.startActivity_Picture(fragment.mUserHeadUrl);
    		}
    		if (v == mContentLayout.viewHolder.publishButton) {// 发布

    			fragment.startActivity_Publisher();

    		}
    		if (v == mContentLayout.viewHolder.followButton) {// 关注
    			fragment.follow();

    		}
    		if (v == mHeaderLayout.headerHolder.followersView) {
    			fragment.startActivity_Friends(R.id.get_followers_from_server);
    			fragment.makeStatistics("click.follower", fragment.mCurrentState);
    		}
    		if (v == mHeaderLayout.headerHolder.followingView) {
    			fragment.startActivity_Friends(R.id.get_others_followings_from_server);
    			fragment.makeStatistics("click.following",fragment.mCurrentState);
    		}
    	}

    }
}
