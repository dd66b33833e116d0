/*
 * Shows a feed list that puts locally tracked fate feeds, which carry a publish state, ahead of
 * the feeds supplied by mTrueFeedList, in either a try-it mode or a signed-in mode. onInit reads
 * the mode from the arguments, registers mHandler for list and unread-count events, builds the
 * adapter over mTotalFeedListData and configures the RefreshListView. getAndMergeFeedList rebuilds
 * that shared list from mTrueFeedList and mFateFeedList and then updates the empty-state views.
 * convertToNoTryIt switches a try-it screen to signed-in mode in place, and onRecycle undoes the
 * registrations made by onInit.
 */
package com.raldeza.bobo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.DCFriendActivity;
import com.raldeza.bobo.activity.LoginActivity;
import com.raldeza.bobo.activity.NotifyCenterActivity;
import com.raldeza.bobo.activity.TryItLoginActivty;
import com.raldeza.bobo.adapter.FeedListAdapter;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.model.feed_list.FateFeed;
import com.raldeza.bobo.model.feed_list.PublishState;
import com.raldeza.bobo.model.new_msg_count.NewMsgCountReceiver;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import utils.common.ViewMapUtil;
import utils.common.ViewMapping;

public class DCFeedFragment extends com.raldeza.bobo.fragment.AbsBaseFragment {

    public static final String KEY_BOOLEAN_IS_TRY_IT = "key_boolean_is_try_it";
    public static final String KEY_BOOLEAN_FORBID_FIND_FRIEND_GUIDE = "key_boolean_forbid_find_friend_guide";
    /**
     * The find-friend guide is offered only to users following fewer than 10 accounts.
     */
    private static final int FIND_FRIEND_GUIDE_MIN_COUNT = 10;

    boolean mIsTryIt;
    FeedListAdapter mFeedListAdapter;

    /**
     * Replaced by reference with mTrueFeedList's list on every merge.
     */
    private List<com.raldeza.bobo.api.Feed> mTrueFeedListData = new ArrayList<com.raldeza.bobo.api.Feed>();
    private List<FateFeed> mFateFeedListData = new ArrayList<FateFeed>();
    /**
     * This exact instance is handed to the adapter in createAdapter, so it is cleared and refilled
     * in place; assigning a new list would leave the adapter showing stale data.
     */
    private List<com.raldeza.bobo.api.Feed> mTotalFeedListData = new ArrayList<com.raldeza.bobo.api.Feed>();

    boolean mIsFirstTimeRefresh = true;
    IFeedListFragment mImpl = new FeedFragmentMessageHandler(this);
    /**
     * The same handler instance is registered in onInit and unregistered in onRecycle, so it must
     * not be replaced in between.
     */
    private Handler mHandler = new DCFeedHandler(this);
    DCFeedFragment.Holder mHolder = new DCFeedFragment.Holder();

    final void enterLoginPage() {
        startActivity(TryItLoginActivty.class);
    }

    /**
     * Hides the unread badge before opening the notification centre with the refresh and source
     * extras.
     */
    final void enterMsgPage() {
        if (mHolder.mMsgCountTv != null) {
            mHolder.mMsgCountTv.setVisibility(View.GONE);
        }
        Intent intent = new Intent();
        intent.putExtra("refresh",true);
        intent.putExtra("from", "notification");
        startActivity(intent, NotifyCenterActivity.class);
    }

    final void getAndMergeFeedList() {
        mTrueFeedListData = mTrueFeedList.getFeedList();
        // Cutoff is the feedId of the last true feed, or 0 when that list is empty, so every
        // finished fate feed then passes the check.
        long userforeverStampId = 0;
        if (mTrueFeedListData.size() > 0) {
            userforeverStampId = mTrueFeedListData.get(mTrueFeedListData.size() - 1).feedId;
        }

        List<FateFeed> fateFeedList = mFateFeedList.getFateFeedList();
        mFateFeedListData.clear();
        for (FateFeed fateFeed : fateFeedList) {
            // Example with cutoff 500: a finished fate feed 480 is dropped. A finished 520 not in
            // the true list is kept. A finished 520 found there copies its comment, like and read
            // counts and is dropped, so it does not show twice. Unfinished fate feeds are always
            // kept, and try-it mode keeps all finished ones.
            if (fateFeed.fateState == PublishState.FINISHED) {
                if (mIsTryIt) {
                    mFateFeedListData.add(fateFeed);
                } else {
                    if (fateFeed.feedId >= userforeverStampId) {
                        Feed findFeed = mTrueFeedList.getFeedById(fateFeed.feedId, fateFeed.feedType);
                        if (findFeed == null) {
                            mFateFeedListData.add(fateFeed);
                        } else {
                            fateFeed.commentCount = findFeed.commentCount;
                            fateFeed.likeCount = findFeed.likeCount;
                            fateFeed.readCount = findFeed.readCount;
                        }
                    }
                }
            } else {
                mFateFeedListData.add(fateFeed);
            }
        }

        // Fate feeds go first, then the true feeds, in their existing order.
        mTotalFeedListData.clear();
        mTotalFeedListData.addAll(mFateFeedListData);
        mTotalFeedListData.addAll(mTrueFeedListData);

        setFeedListUi();
    }

    /**
     * Always jumps to position 0; the flag does not change the behaviour.
     */
    final void goTop(final boolean scrollToTop) {
        mHolder.mFeedListView.setSelection(0);
    }

    /**
     * Stops playback before the list redraws and scrolls to the top.
     */
    final void initFeedListUi() {
        mPlayer.stop();
        mFeedListAdapter.notifyDataSetChanged();
        goTop(false);
        return;
    }

    /**
     * Both modes disable pull-to-load and hide the load-more view. They differ only in the refresh
     * listener: the try-it mode gets the login variant.
     */
    private void initUi() {
        if (mIsTryIt) {
            mHolder.mFeedListView.setPullRefreshEnable(true);
            mHolder.mFeedListView.setPullLoadEnable(false);
            mHolder.mFeedListView.setLoadMoreViewVisible(false);
            mHolder.mFeedListView.setRefreshListViewListener(new DCFeedLoginRefreshListener(this));
        } else {
            mHolder.mFeedListView.setPullRefreshEnable(true);
            mHolder.mFeedListView.setPullLoadEnable(false);
            mHolder.mFeedListView.setLoadMoreViewVisible(false);
            mHolder.mFeedListView.setRefreshListViewListener(new DCFeedRefreshListener(this));
        }
        mHolder.mFeedListView.setLastRefreshTime(mTrueFeedList.getRefreshTime());
        return;
    }

    /**
     * An empty merged list shows the loading/empty view and hides the timeline and load-more. The
     * adapter is null-checked because merging can run before one exists.
     */
    final void setFeedListUi() {
        if (mTotalFeedListData.size() != 0) {
            mHolder.mFeedListLoadingView.setVisibility(View.INVISIBLE);
            mHolder.mFeedListView.setFeedListLoadingBgVisible(true);
            mHolder.mFeedListView.setLoadMoreViewVisible(true);
            mHolder.mFeedListView.setTimeLineVisible(true);
        } else {
            mHolder.mFeedListLoadingView.setVisibility(View.VISIBLE);
            mHolder.mFeedListView.setFeedListLoadingBgVisible(false);
            mHolder.mFeedListView.setLoadMoreViewVisible(false);
            mHolder.mFeedListView.setTimeLineVisible(false);
        }

        if (mFeedListAdapter != null) {
            mFeedListAdapter.notifyDataSetChanged();
        }
    }

    final void startGetDefaultFeedList() {
        mTrueFeedList.startGetDefault();
    }

    private void startGetFeedListFromLocal() {
        mTrueFeedList.startGetLocalFeedList();
    }

    final void startGetFeedListFromServer() {
        mTrueFeedList.startGetServerFeedList();
    }

    final void startGetMoreFromServer() {
        mTrueFeedList.startGetMoreFeedList();
    }

    /**
     * True only when the last merge produced no fate feeds.
     */
    public boolean canTryIt() {
        return (mFateFeedListData.size() > 0 ? false : true);
    }

    /**
     * mIsTryIt is cleared before merging so the cutoff and duplicate filter applies. createAdapter
     * returns the existing adapter, now switched out of try mode.
     */
    public void convertToNoTryIt() {
        LogUtil.printWarning("refresh", "convertToNoTryIt()");
        mIsTryIt = false;
        getAndMergeFeedList();
        mFeedListAdapter = createAdapter();

        mFeedListAdapter.setTryMode(false);
        mHolder.mFeedListView.setAdapter(mFeedListAdapter);
        mHolder.mFeedListView.setOnLoadMoreEnableUpdateListener(mFeedListAdapter);
        mHolder.mFeedListView.setIDownloadImageListener(mFeedListAdapter.getListener());

        mHolder.mFeedListView.stopRefresh();
        mHolder.mFeedListView.setPullRefreshEnable(true);
        mHolder.mFeedListView.setPullLoadEnable(false);
        mHolder.mFeedListView.setLoadMoreViewVisible(false);
        // Repeats initUi's signed-in configuration, since initUi ran earlier with the try-it
        // listener.
        mHolder.mFeedListView.setRefreshListViewListener(new DCFeedRefreshListener(this));
        mHolder.mFeedListView.setLastRefreshTime(mTrueFeedList.getRefreshTime());

        // Unlike onInit, this path ignores KEY_BOOLEAN_FORBID_FIND_FRIEND_GUIDE and uses its own
        // touch and click listeners.
        if (SettingManager.getInstance().getUserFollowings() < FIND_FRIEND_GUIDE_MIN_COUNT
                && SettingManager.getInstance().isShowFindFriendsGuide()) {
            mHolder.mFindFriendGuideLayout.setVisibility(View.VISIBLE);
            mHolder.mFindFriendGuideLayout.setOnTouchListener(new DCFeedListTouchListener(this));
            mHolder.mFindFriendGuideView.setOnClickListener(new DCFeedFindButtonListener(this));
        } else {
            mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
        }

        startGetFeedListFromLocal();
        getActionBar().setDisplayHomeAsUpEnabled(false);
        // Rebuilds the menu so onCreateOptionsMenu, now outside try mode, inflates the signed-in
        // action bar.
        invalidateOptionsMenu();
    }

    /**
     * Builds the adapter only once, over mTotalFeedListData; the state checker is reapplied on
     * every call.
     */
    FeedListAdapter createAdapter() {
        if (mFeedListAdapter == null) {
            mFeedListAdapter = new FeedListAdapter(getActivity(), mTotalFeedListData);
            mFeedListAdapter.setSourceType(1);
            mFeedListAdapter.setData((Object) "FEED");
        }
        mFeedListAdapter.setStateChecker(getIsNotifyListener());
        return mFeedListAdapter;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.printWarning("recycle", "DCFeedFragment finalize");
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.feed_list_fragment;
    }

    /**
     * Returns false until the holder's list view has been mapped.
     */
    public boolean isLoadNow() {
        return (mHolder.mFeedListView != null ? mHolder.mFeedListView.isLoading() : false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In try-it mode the menu is left unchanged, so mMsgCountTv stays unset.
        if (!mIsTryIt) {
            menu.clear();
            inflater.inflate(R.menu.feed_list_actionbar, menu);

            MenuItem menuItemE = menu.findItem(R.id.action_new_msg);
            View view1 = menuItemE.getActionView();
            view1.setOnClickListener(new DCFeedEntryClickListener(this));
            mHolder.mMsgCountTv = (TextView) view1.findViewById(R.id.msg_count_hint);
            int mUnreadMsgCount = NewMsgCountReceiver.getNewMsgCount(getActivity());
            // A count of zero or less hides the badge; otherwise it shows the number, for example
            // "3".
            if (mUnreadMsgCount <= 0) {
                mHolder.mMsgCountTv.setVisibility(View.GONE);
            } else {
                mHolder.mMsgCountTv.setVisibility(View.VISIBLE);
                mHolder.mMsgCountTv.setText("" + mUnreadMsgCount);
            }

        }
        return;
    }

    @Override
    public void onInflaterViewOver(View contentView) {
        // Fills the Holder fields by their @ViewMapping ids; until this runs they are null.
        ViewMapUtil.viewMapping(mHolder, contentView);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Without arguments the fragment stays in signed-in mode.
        if (getArguments() != null) {
            mIsTryIt = getArguments().getBoolean(KEY_BOOLEAN_IS_TRY_IT, false);
        }

        registerListenerAll(mHandler);
        NewMsgCountReceiver.registerNewMsgCountListener(mHandler);

        mFeedListAdapter = createAdapter();
        mFeedListAdapter.setTryMode(mIsTryIt);
        mHolder.mFeedListView.setAdapter(mFeedListAdapter);
        mHolder.mFeedListView.setOnLoadMoreEnableUpdateListener(mFeedListAdapter);
        mHolder.mFeedListView.setIDownloadImageListener(mFeedListAdapter.getListener());
        initUi();

        // Try-it mode drops all fate feeds and skips the local list load.
        if (mIsTryIt) {
            mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
            mFateFeedList.clearAllFateFeed();
            mHolder.mFeedListView.hideLoadMore();
        } else {
            // The forbid flag defaults to true, so the guide appears only when the arguments set
            // it to false explicitly; with no arguments it stays hidden.
            if (SettingManager.getInstance().getUserFollowings() < FIND_FRIEND_GUIDE_MIN_COUNT
                    && SettingManager.getInstance().isShowFindFriendsGuide()
                    && getArguments() != null
                    && !getArguments().getBoolean(KEY_BOOLEAN_FORBID_FIND_FRIEND_GUIDE, true)) {
                mHolder.mFindFriendGuideLayout.setVisibility(View.VISIBLE);
                mHolder.mFindFriendGuideLayout.setOnTouchListener(new DCFeedGuideHideTouchListener(this));
                mHolder.mFindFriendGuideView.setOnClickListener(new DCFeedFindClickListener(this));
            } else {
                mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
            }
            startGetFeedListFromLocal();
        }
    }

    @Override
    protected void onInitActionBar(ActionBar actionBar) {
        actionBar.show();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(R.drawable.actionbar_feed_list_icon);
        actionBar.setHomeButtonEnabled(true);
        if (mIsTryIt) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            // Home leaves try-it mode for the login screen and closes this one; in signed-in mode
            // it only scrolls to the top.
            case android.R.id.home:
                if (mIsTryIt) {
                    startActivity(LoginActivity.class);
                    finish();
                    overridePendingTransition(R.anim.activity_slide_in_from_left,
                            R.anim.activity_slide_out_to_right);
                } else {
                    goTop(true);
                }
                break;

            case R.id.action_search_friend:
                StatisticsData mStatisticsData = new StatisticsData(); // 统计
                mStatisticsData.identifier = "find.click";
                mStatisticsData.value = 1;
                StatisticsLogUtils.logAction(mStatisticsData);
                if (mIsTryIt) {
                    enterLoginPage();
                } else {
                    // Opening friend search hides the guide and stores that it should not be shown
                    // again.
                    if (mHolder.mFindFriendGuideLayout.getVisibility() == View.VISIBLE) {
                        mHolder.mFindFriendGuideLayout.setVisibility(View.GONE);
                        SettingManager.getInstance().setShowFindFriendsGuide(false);
                    }
                    DCFriendActivity.start(getActivity());
                }
                break;

            default:
                // Items not handled here go to the base class, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Mirrors the two registrations in onInit, with the same handler instance.
        unRegisterListenerAll(mHandler);
        NewMsgCountReceiver.unregisterNewMsgCountListener(mHandler);
        if (mFeedListAdapter != null) {
            mFeedListAdapter.detach();
        }
        LogUtil.printWarning("recycle", "recycle:" + getClass().getSimpleName() + ":0x"
                + Integer.toHexString(hashCode()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-merging on every resume picks up fate feeds whose publish state changed while the
        // fragment was hidden.
        getAndMergeFeedList();
        if (mFeedListAdapter != null) {
            mFeedListAdapter.refresh();
        }
    }

    @Override
    protected void onResumeView() {
        if (mFeedListAdapter != null) {
            mFeedListAdapter.refreshAll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFeedListAdapter != null) {
            mFeedListAdapter.onPause();
        }
    }

    @Override
    protected void onStopView() {
        if (mFeedListAdapter != null) {
            mFeedListAdapter.release();
        }
        return;
    }

    /**
     * Playback always stops, but the load-more toggle and the scroll to the top are skipped while
     * the list is loading.
     */
    public void refreshFeedList(boolean isLoad) {
        if (mHolder.mFeedListView != null) {
            mPlayer.stop();
            if (!mHolder.mFeedListView.isLoading()) {
                if (isLoad) {
                    mHolder.mFeedListView.showLoadMore();
                } else {
                    mHolder.mFeedListView.hideLoadMore();
                }
                goTop(false);
            }
        }

    }

    public static class Holder {
        @ViewMapping(ID = R.id.feed_list_loading_empty)
        public View mFeedListLoadingView;
        @ViewMapping(ID = R.id.feed_list_view)
        public RefreshListView mFeedListView;
        @ViewMapping(ID = R.id.find_friend_guide_layout)
        public View mFindFriendGuideLayout;
        @ViewMapping(ID = R.id.find_friend_guide_view)
        public View mFindFriendGuideView;
        /**
         * Not view-mapped; it is set in onCreateOptionsMenu, which is why enterMsgPage checks it
         * for null.
         */
        public TextView mMsgCountTv = null;
    }
}
