/*
 * Shows friends suggested from the social network given by loginType (1 or 2), with a header row
 * to toggle following a public page and a footer that offers binding the other network.
 * suggestModel loads pages of suggestions, and replies reach this screen through handler. onStart
 * registers handlers with the models and ImageDownloader, and onStop or onDestroy unregisters
 * them. The done item gathers the ids from allSuggestions plus those returned by the friend
 * selector, uploads them and moves to MainActivity; with no ids it shows a confirmation dialog
 * instead.
 */
package com.raldeza.bobo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.ImageDownloader;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.friend_list.FriendHelper;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.ToastHelper;

import calriren.views.RoundImageView;
import calriren.views.ScrollEventCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class SuggestFriendsActivity extends BaseActivity {
	// 推荐页视图
	private ListView listView;
	SuggestFriendsAdapter adapter;

	private RelativeLayout headerLayout;
	private ImageView divider;
	private TextView suggestText;
	private RoundImageView headImage;
	private TextView nicknameText;
	ImageView followStatusImage;
	private ImageView positionTop;
	private ImageView positionBottom;
	private ActionBar actionBar;

	RelativeLayout loadingLayout;
	FrameLayout refreshLayout;
	ImageView refreshButton;
	ImageView loadingRefreshBg;
	RelativeLayout footerLayout;
	private ImageView footerImage;
	TextView footerTitle;
	TextView footerContent;
	View footerView;
	View headerView;
	Animation loadingAnimation;

	boolean flag = false;
	boolean requesting;
	/**
	 * Page number sent with pageSize to loadSnsFriendList; it starts at 1.
	 */
	private int page = 1;
	private final int pageSize = 100;

	LayoutInflater inflater;
	private Resources resources;
	ToastHelper viewHelper;

	private FriendHelper followModel;
	FriendHelper suggestModel;
	private OwnFollowingModel followingModel;

	/**
	 * suggestions is what updateFollowState edits and hasFollowed scans; allSuggestions is what
	 * the done item uploads.
	 */
	ArrayList<FriendItem> suggestions = new ArrayList<FriendItem>();
	ArrayList<FriendItem> allSuggestions = new ArrayList<FriendItem>();

	/**
	 * A set, so ids returned by several trips to the friend selector are kept once.
	 */
	HashSet<Long> selectedIds = new HashSet<Long>();
	private ArrayList<Long> selectedUids = new ArrayList<Long>();
	private AuthorizeModel bindHelper = null;

	/**
	 * Ids whose follow result is awaited; updateFollowState drops an id when its result arrives.
	 */
	ArrayList<Long> pendingIds = new ArrayList<Long>();
	/**
	 * Starts true; it picks the header's check image and decides whether the done item also
	 * follows the public page.
	 */
	boolean followSelected = true;
	private SettingManager accountManager = null;
	Context context = this;

	final Handler handler = new SuggestMessageHandler(this);
	int loginType;
	HashSet<ImageView> loadedImages = new HashSet<ImageView>();
	private Handler imageHandler = new SuggestFriendsImageDownloadHandler(this);
	private Handler modelHandler = new FollowMessageHandler(this);

	ScrollEventCallback callback = new ImageDownloadListener(this);

	boolean firstLoad = true;

	void openFriendSelector(int loginType) {
		Intent intent = new Intent(this, D_FriendActivity.class);
		intent.putExtra("friendlist_type", R.id.get_user_sns_friend_4guide);
		intent.putExtra("login_type", loginType);
		// Request code 3 is matched in onActivityResult, which reads the chosen ids back into
		// selectedIds.
		startActivityForResult(intent, 3);
	}

	/**
	 * 更新推荐列表中某个用户的关注状态
	 * 
	 * @param userId
	 * @param followingStatus
	 */
	void updateFollowState(long userId, int followingStatus) {
		if (pendingIds.contains(userId)) {
			// The id is boxed so that remove(Object) is chosen; remove(int) would treat the id as
			// a list index.
			pendingIds.remove(Long.valueOf(userId));
		}
		// A status of -1 still clears the pending id but leaves the list untouched. Otherwise only
		// the first item with a matching userId is updated before the adapter is refreshed.
		if (followingStatus != -1) {
			if (suggestions != null) {
				for (FriendItem friend : suggestions) {
					if (friend.userId == userId) {
						friend.followingStatus = followingStatus;
						break;
					}
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public static void launch(Context context, int loginType, int comeFrom) {
		if (loginType == 0) {
			// A loginType of 0 is rejected before any intent is built.
			throw new NullPointerException("parameters can't 0");
		}
		Intent intent = new Intent(context, SuggestFriendsActivity.class);
		intent.putExtra("login_type", loginType);
		intent.putExtra("come_from", comeFrom);
		context.startActivity(intent);
	}

	final void requestSuggestions(int loginType) {
		suggestModel.loadSnsFriendList(loginType, pageSize, page);
	}

	private void initAdapter() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = new SuggestFriendsAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.actionbar_logo);
		actionBar.setTitle(R.string.suggest_title_text);

		listView = (ListView) findViewById(R.id.suggest_listview);
		listView.setClickable(false);

		listView.setScrollingCacheEnabled(false);
		listView.setDrawingCacheEnabled(false);

		listView.setAlwaysDrawnWithCacheEnabled(false);
		listView.setWillNotCacheDrawing(true);
		listView.setScrollbarFadingEnabled(true);

		footerView = View.inflate(this, R.layout.suggest_footer, null);
		headerView = View.inflate(this, R.layout.suggest_item, null);

		// Header and footer are added before setAdapter runs in initAdapter, because older
		// ListView versions refuse headers added after an adapter is set.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		footerView.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);

		// These read loginType, so onCreate must set it before calling initViews.
		bindHeader();
		bindFooter();

		loadingLayout = (RelativeLayout) findViewById(R.id.suggest_loading_rl);
		loadingRefreshBg = (ImageView) findViewById(R.id.suggest_loading_refresh_bg);
		loadingRefreshBg.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);

		refreshLayout = (FrameLayout) findViewById(R.id.refresh_layout);
		refreshButton = (ImageView) findViewById(R.id.refresh_btn);
		loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.loading_anim);

		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	private void bindFooter() {
		footerLayout = (RelativeLayout) footerView
				.findViewById(R.id.suggest_footer_layout);
		footerImage = (ImageView) footerView
				.findViewById(R.id.suggest_footer_image);
		footerTitle = (TextView) footerView
				.findViewById(R.id.suggest_footer_title_text);
		footerContent = (TextView) footerView
				.findViewById(R.id.suggest_footer_content_text);
		// 页脚引导添加另一个社交网络的好友
		switch (loginType) {
		case 1:
			footerTitle.setText(R.string.suggest_find_more_weibo_friends);
			footerContent.setText(R.string.suggest_add_weibo_friends_btn);
			footerImage.setImageResource(R.drawable.ic_weibo_selector);

			break;
		case 2:
			footerTitle.setText(R.string.suggest_find_more_renren_friends);
			footerContent.setText(R.string.suggest_add_renren_friends_btn);
			footerImage.setImageResource(R.drawable.ic_renren_selector);

			break;
		default:
			break;
		}

		footerLayout.setOnClickListener(new SwitchSourceClickListener(this));
	}

	private void bindHeader() {
		headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.suggest_header);
		divider = (ImageView) headerView.findViewById(R.id.divider);
		suggestText = (TextView) headerView.findViewById(R.id.suggest_text);
		headImage = (RoundImageView) headerView.findViewById(R.id.head_img);
		nicknameText = (TextView) headerView.findViewById(R.id.nickname_text);
		followStatusImage = (ImageView) headerView
				.findViewById(R.id.follow_status_img);
		positionTop = (ImageView) headerView.findViewById(R.id.position_top);
		positionBottom = (ImageView) headerView
				.findViewById(R.id.position_bottom);

		headerLayout.setVisibility(View.GONE);

		switch (loginType) {
		case 1:
			nicknameText.setText(R.string.suggest_add_renren_public_page);
			break;
		case 2:
			nicknameText.setText(R.string.suggest_add_weibo_public_page);
			break;
		default:
			break;
		}

		positionTop.setVisibility(View.VISIBLE);
		divider.setVisibility(View.GONE);
		positionBottom.setVisibility(View.GONE);

		headImage.setImageResource(R.drawable.actionbar_logo);
		// The check image follows followSelected at bind time; ToggleSelectListener handles later
		// taps.
		if (followSelected) {
			followStatusImage
					.setBackgroundResource(R.drawable.suggest_list_seleced);
		} else {
			followStatusImage
					.setBackgroundResource(R.drawable.suggest_list_unseleced);
		}

		followStatusImage.setOnClickListener(new ToggleSelectListener(this));
	}

	final void bindRenren() {
		// 绑定统计日志
		if (!accountManager.isConnectRenren() || accountManager.isRenrenTokenExpired()) {
			StatisticsData data = new StatisticsData();
			data.identifier = "bind.click";
			data.value = 1;
			data.extra1 = "rr";
			data.extra2 = "another";
			StatisticsLogUtils.logAction(data);
			bindHelper.authorizeRenren(this, bindCallback);
		}
	}

	final void bindWeibo() {
		// 绑定统计日志
		if (!accountManager.isConnectWeibo() || accountManager.isWeiboTokenExpired()) {
			StatisticsData data2 = new StatisticsData();
			data2.identifier = "bind.click";
			data2.value = 1;
			data2.extra1 = "wb";
			data2.extra2 = "another";
			StatisticsLogUtils.logAction(data2);
			bindHelper.authorizeWeibo(this, bindCallback);
		}
	}

	private AuthCallback bindCallback = new SnsAuthCallback(this);
	private int comeFrom = 0;

	/**
	 * Returns true at the first suggestion with listType 1, and false for an empty list.
	 */
	final boolean hasFollowed() {
		boolean flag = false;
		for (int i = 0, length = suggestions.size(); i < length; i++) {
			if (suggestions.get(i).listType == 1) {
				return true;
			}
		}

		return flag;
	}

	protected void showFewFriendsDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.suggest_message_title)
				.setMessage(R.string.suggest_message_have_few_friends)
				.setPositiveButton(R.string.suggest_dialog_positive_btn,
						new ConfirmDialogListener(this))
				.setNegativeButton(R.string.suggest_dialog_negative_btn,
						new EmptyDialogListener(this)).show();
	}

	final void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP closes any activities above an existing MainActivity in the task, and finish
		// removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("login_type", loginType);
		Log.d("SuggestFriendsActivity", "@forMainActivity come from "
				+ comeFrom);
		intent.putExtra("come_from", comeFrom);

		startActivity(intent);
		finish();
	}

	/**
	 * comeFrom 0 logs extra2 "active" and 1 logs "try"; other values leave extra2 unset. loginType
	 * values other than 1 and 2 log nothing.
	 */
	private void logBindEvent() {
		StatisticsData data = new StatisticsData();
		switch (loginType) {
		case 1:
			data.identifier = "bind";
			data.value = 1;
			data.extra1 = "rr";
			if (comeFrom == 0) {
				data.extra2 = "active";
			} else if (comeFrom == 1) {
				data.extra2 = "try";
			}
			StatisticsLogUtils.logActionInTime(this, data);
			break;
		case 2:
			data.identifier = "bind";
			data.value = 1;
			data.extra1 = "wb";
			if (comeFrom == 0) {
				data.extra2 = "active";
			} else if (comeFrom == 1) {
				data.extra2 = "try";
			}
			StatisticsLogUtils.logActionInTime(this, data);
			break;
		default:
			break;
		}
	}

	private void followRenren() {
		StatisticsData data = new StatisticsData();
		data.identifier = "setting.follow";
		data.value = 1;
		data.extra1 = "rr";
		StatisticsLogUtils.logAction(data);
		Log.d("SuggestFriendsActivity", "1111111followRenren");
		CustomThreadPool.getInstance().execute(
				new CancellableRunnable(new FollowRenrenRunnable(this)));
	}

	private void followWeibo() {
		StatisticsData data = new StatisticsData();
		data.identifier = "setting.follow";
		data.value = 1;
		data.extra1 = "wb";
		StatisticsLogUtils.logAction(data);
		CustomThreadPool.getInstance().execute(
				new CancellableRunnable(new FollowWeiboRunnable(this)));
	}

	@Override
	protected void finalize() throws Throwable {
		LogUtil.printDebugTag("drb", "suggest finalize");
		super.finalize();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 are forwarded to AuthorizeModel. Code 3 carries the selector's ids, and
		// its data may be null.
		if (requestCode == 1) {
			bindHelper.onRenrenResult(requestCode, resultCode, data);
		} else if (requestCode == 2) {
			bindHelper.onWeiboResult(requestCode, resultCode, data);
		} else if (requestCode == 3) {
			if (data != null) {
				long[] idArray = data
						.getLongArrayExtra("selected_list");
				if (idArray != null) {
					for (int i = 0; i < idArray.length; i++) {
						selectedIds.add(idArray[i]);
					}
				}
			} else {
				LogUtil.printInfoTag("drb", "data is null");
			}
			LogUtil.printInfoTag("drb", "mSelectedSet.size() = "
					+ selectedIds.size());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest_friend_activity);

		resources = getResources();

		viewHelper = ToastHelper.getInstance(this);
		// Both extras fall back to defaults (login type 1, comeFrom 0) when missing.
		loginType = getIntent().getIntExtra("login_type", 1);
		comeFrom = getIntent().getIntExtra("come_from", 0);

		initViews();
		suggestModel = new FriendHelper(this);
		bindHelper = new AuthorizeModel(SuggestFriendsActivity.this, handler);

		initAdapter();
		// The message is queued to handler instead of being handled inside onCreate.
		handler.sendEmptyMessage(2);
		// A user status of -1 is promoted to 1 on first arrival here.
		if (SettingManager.getInstance().getUserStatus() == -1) {
			SettingManager.getInstance().setUserStatus(1);
		}
		logBindEvent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		LogUtil.printDebugTag("SuggestFriendsActivity", "onCreateOptionsMenu");

		getSupportMenuInflater().inflate(R.menu.nickname_actionbar, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		adapter = null;
		listView = null;
		// followingModel and followModel are assigned in onStart, so this relies on onStart having
		// run. Unregistering keeps the shared model from calling back into a destroyed activity.
		followingModel.unRegisterHandler(modelHandler);
		followModel.unregisterHandler(modelHandler);
		if (bindHelper != null) {
			bindHelper.release();
		}
		suggestModel.clearFriends();
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		LogUtil.printDebugTag("SuggestFriendsActivity", "onMenuItemSelected");
		// Ids from allSuggestions come first, then selector ids, appended to a list, so overlaps
		// repeat. Example: allSuggestions {5,7} and selectedIds {7,9} give [5,7,7,9].
		for (FriendItem FriendItem : allSuggestions) {
			selectedUids.add(FriendItem.userId);
		}

		Iterator<Long> ids = selectedIds.iterator();
		while (ids.hasNext()) {
			selectedUids.add(ids.next());
		}

		if (selectedUids != null && selectedUids.size() == 0) {
			// 选择的好友少于一个
			showFewFriendsDialog();
		} else {
			// goToMain calls finish, but this method keeps running, so the upload and the follow
			// still happen.
			goToMain();
			// 向后台上传关注列表
			followModel.uploadFollowList(SettingManager.getInstance()
					.getUserId(), selectedUids);

			if (followSelected) {
				switch (loginType) {
				case 1:
					followRenren();
					break;
				case 2:
					followWeibo();
					break;
				default:
					break;
				}
			}
		}

		StatisticsData data = new StatisticsData();
		data.identifier = "rmd.done";
		data.value = selectedUids.size();
		// Joins the ids with commas and trims the trailing one, so [5,7] gives "5,7" and an empty
		// list gives "".
		StringBuilder b = new StringBuilder("");
		for (Long id : selectedUids) {
			b.append(id).append(",");
		}
		if (b.length() > 0) {
			b.deleteCharAt(b.length() - 1);
		}
		data.extra1 = b.toString();
		StatisticsLogUtils.logAction(data);

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onStart() {
		super.onStart();
		suggestModel.registerHandler(handler);
		accountManager = SettingManager.getInstance();
		ImageDownloader.getInstance(getApplicationContext())
				.registerSuccessHandler(imageHandler);
		ImageDownloader.getInstance(getApplicationContext())
				.registerFailedHandler(imageHandler);

		// followingModel is a shared instance from PluginModule, while followModel is a new
		// FriendHelper on each start.
		followingModel = PluginModule.getInstance(OwnFollowingModel.class);
		followModel = new FriendHelper(this);
		followingModel.registerHandler(modelHandler);
		followModel.registerHandler(modelHandler);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registrations in onStart, so model and image callbacks stop while the
		// screen is not visible.
		suggestModel.unregisterHandler(handler);
		ImageDownloader.getInstance(getApplicationContext())
				.unRegisterSuccessHandler(imageHandler);
		ImageDownloader.getInstance(getApplicationContext())
				.unRegisterFailedHandler(imageHandler);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
