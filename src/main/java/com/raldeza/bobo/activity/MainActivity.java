/*
 * Builds the main screen: a pager with the feed page at position 0 and the user's own profile at
 * position 1, tab buttons that switch between them, and a record button. It keeps one running
 * timer for the tab being shown and logs its elapsed time to statistics each time the timed tab
 * changes, and once more in onDestroy. On a launch that is not a trial, it shows the guide cover
 * once.
 */
package com.raldeza.bobo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.raldeza.bobo.R;
import com.raldeza.bobo.adapter.FeedPagerAdapter;
import com.raldeza.bobo.fragment.DCFeedFragment;
import com.raldeza.bobo.fragment.DCProfileFragment;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.view.RefreshListView;

import utils.common.ViewMapUtil;

/**
 * 主界面：动态和个人主页两个标签，中间是录音按钮。试用模式下只能看动态。
 */
public class MainActivity extends BaseActivity {

	/**
	 * Read from the launch intent, then passed both to the feed page and to the publisher in
	 * startNewFeed.
	 */
	boolean isTryIt;
	final MainViews tabs = new MainViews();
	DCFeedFragment feedFragment;
	final Handler handler = new MainHandler(this);

	/**
	 * 当前计时的标签和开始时间，用于统计每个标签的在线时长
	 */
	private int timedTabId;
	/**
	 * Milliseconds from System.currentTimeMillis at the moment timedTabId was last set.
	 */
	private long tabStartTime;

	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// With CLEAR_TOP, any activities above an existing MainActivity in the task are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ViewMapUtil.viewMapping(tabs, getWindow());

		isTryIt = getIntent().getBooleanExtra(DCFeedFragment.KEY_BOOLEAN_IS_TRY_IT, false);

		feedFragment = new DCFeedFragment();
		Bundle feedArgs = new Bundle();
		feedArgs.putBoolean(DCFeedFragment.KEY_BOOLEAN_IS_TRY_IT, isTryIt);
		feedFragment.setArguments(feedArgs);

		DCProfileFragment profileFragment = new DCProfileFragment();
		Bundle profileArgs = new Bundle();
		profileArgs.putBoolean(DCProfileFragment.INTENT_EXTRA_ISMYSELF, true);
		profileArgs.putLong(DCProfileFragment.INTENT_EXTRA_USER_ID, SettingManager.getInstance().getUserId());
		profileArgs.putString(DCProfileFragment.INTENT_EXTRA_FROM, "main");
		profileFragment.setArguments(profileArgs);

		FeedPagerAdapter pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager());
		// The order of adding sets the page positions that onTabClicked relies on: the feed is 0
		// and the profile is 1.
		pagerAdapter.addFragment(feedFragment);
		pagerAdapter.addFragment(profileFragment);
		tabs.fragmentContainer.setAdapter(pagerAdapter);

		MainClickListener tabListener = new MainClickListener(this);
		tabs.feedButton.setOnClickListener(tabListener);
		tabs.profileButton.setOnClickListener(tabListener);
		tabs.submitSoundButton.setOnClickListener(new RecordClickListener(this));
		tabs.feedButton.setSelected(true);
		// Timing starts on the feed tab, matching the button selected just above.
		timedTabId = R.id.feed_btn;
		tabStartTime = System.currentTimeMillis();

		// Because of the short-circuit, trial mode never consumes the flag, so the guide can still
		// appear after a real login. The guide opens without an animation.
		if (!isTryIt && SettingManager.getInstance().consumeFlag("main_guide_cover")) {
			startActivity(new Intent(this, MainGuideCoverActivity.class));
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 打开主界面时动态列表自己开始第一次刷新
		((RefreshListView) findViewById(R.id.feed_list_view)).autoRefresh();
	}

	@Override
	protected void onDestroy() {
		// Zero is never equal to a generated resource id, so this always logs the time of the tab
		// shown last.
		recordTabOnlineTime(0);
		super.onDestroy();
	}

	/**
	 * 切换到点击的标签：动态或个人主页
	 */
	void onTabClicked(int viewId) {
		if (viewId == R.id.feed_btn) {
			tabs.fragmentContainer.setPosition(0);
		} else if (viewId == R.id.profile_btn) {
			tabs.fragmentContainer.setPosition(1);
		} else {
			// Any other view id leaves the page and the selection as they were.
			return;
		}
		tabs.feedButton.setSelected(viewId == R.id.feed_btn);
		tabs.profileButton.setSelected(viewId == R.id.profile_btn);
		// The new page may need a different action bar and menu, so both are rebuilt.
		tabs.fragmentContainer.refreshActionBar();
		supportInvalidateOptionsMenu();
	}

	/**
	 * 记录离开的标签停留的时长，然后开始为新标签计时
	 */
	void recordTabOnlineTime(int viewId) {
		// Clicking the tab that is already timed logs nothing and keeps its timer running.
		if (viewId == timedTabId) {
			return;
		}
		long now = System.currentTimeMillis();
		// The elapsed milliseconds are cast to int. Only profile_btn is logged as "profile", and
		// any other id counts as "feed". For example, feed shown from 1000 to 4500 logs 3500 under
		// "feed".
		StatisticsLogUtils.logAction("onlineTime", (int) (now - tabStartTime),
				timedTabId == R.id.profile_btn ? "profile" : "feed", "0", "", "", "");
		timedTabId = viewId;
		tabStartTime = now;
	}

	void openTryItLogin() {
		startActivity(new Intent(this, TryItLoginActivty.class));
	}

	void startNewFeed() {
		PublisherActivity.startTryIt(this, isTryIt);
	}
}
