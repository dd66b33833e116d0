/*
 * Shows one of several friend lists in a pull-to-refresh list, choosing the list kind from the
 * fragment arguments as an R.id value in mTypeAct. onCreateView reads the arguments and user ids,
 * sets the action bar title and the adapter, then registers one handler with both data models.
 * refreshList asks the matching model for page mCurrentPageNo. receiveListMsg takes the result
 * Messages, merges pages into mFriendList, and updates the adapter and the list's refresh and
 * load-more state. The local own-followings list is the exception: its messages go to
 * receiveOwnMsg, which always re-reads the whole list from OwnFollowingModel instead of paging.
 */
package com.raldeza.bobo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendHelper;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.FriendListAdapter;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.TimeUtils;
import com.raldeza.bobo.view.DbIMERelativeLayout;
import com.raldeza.bobo.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class D_FriendFragment extends AbsBaseFragment {

    /**
     * Current user id from SettingManager, compared with mVisitId to tell whether the list belongs
     * to that user.
     */
    private long mUserId;

    /**
     * Set only for listener and liker lists, where the "user_id" argument is passed on as the feed
     * id to loadListeners/loadLikers.
     */
    private long mFeedId;

    /**
     * Whose list is shown: the "user_id" argument (defaulting to mUserId) for most kinds, but
     * mUserId itself for listener and liker lists.
     */
    private long mVisitId;

    /**
     * Defaults to the suggestion list when no arguments are given; it is also matched against
     * msg.what and msg.arg1 to pick this list's results and errors.
     */
    int mTypeAct = R.id.get_suggest_list_from_server;

    RefreshListView mListView;

    private FriendListAdapter mFriendAdapter;

    /**
     * Cleared once a first-page refresh finishes or fails.
     */
    boolean mRefreshNow = false;

    /**
     * True when the last page result had a positive msg.arg2; drives the load-more footer and
     * pull-up loading.
     */
    boolean mHasMoreList = false;

    /**
     * True while the list holds at least one item; refreshList advances the page number only then,
     * so an empty list asks for the same page again.
     */
    private boolean mHasListShow = false;

    private FriendHelper mFriendModel;

    private OwnFollowingModel mOwnFollowingModel;

    /**
     * Page size sent with every paged request except the guide list, which passes only the page
     * number.
     */
    private final int DEFAULT_PAGE_SIZE = 20;

    /**
     * 1-based page of the latest request; reset to 1 on refresh and moved back by one when a later
     * page fails.
     */
    private int mCurrentPageNo = 1;

    /**
     * Items gathered across loaded pages: replaced on page 1, appended without duplicates
     * afterwards.
     */
    private ArrayList<FriendItem> mFriendList = new ArrayList<FriendItem>();

    private DbIMERelativeLayout layout;

    private Context mContext;

    /**
     * One handler, registered with both models in onCreateView and unregistered in onDestroy.
     */
    private Handler mHandler = new FriendFragmentHandler(this);

    private int mLoginType;

    /**
     * Must run before initTitleView, initListView and setStatics, since all of them switch on
     * mTypeAct. Without arguments mTypeAct keeps its suggestion default and userId stays 0, so
     * mVisitId becomes 0.
     */
    private void initActType() {
        mUserId = SettingManager.getInstance().getUserId();
        long userId = 0;
        if (getArguments() != null) {
            mTypeAct = getArguments().getInt("friendlist_type");
            mLoginType = getArguments().getInt("login_type");
            // A missing "user_id" falls back to the current user.
            userId = getArguments().getLong("user_id", mUserId);
        }
        if (mTypeAct == R.id.get_listeners_from_server || mTypeAct == R.id.get_likers_from_server) {
            // 听友和喜欢
            mFeedId = userId;
            mVisitId = mUserId;
        } else {
            mVisitId = userId;
        }
        // Viewing one's own followings is served from OwnFollowingModel's local list. For example,
        // type get_others_followings_from_server with user_id equal to mUserId becomes
        // get_own_followings_from_local.
        if (mVisitId == mUserId && mTypeAct == R.id.get_others_followings_from_server) {
            mTypeAct = R.id.get_own_followings_from_local;
        }
    }

    /**
     * Needs mTypeAct and mOwnFollowingModel already set, which is why onCreateView calls it after
     * creating the models and after initActType.
     */
    private void initListView(View views) {
        mListView = (RefreshListView) views.findViewById(R.id.friend_listview);
        mFriendAdapter = new FriendListAdapter(getActivity());
        // The list passes image-download events to the adapter's avatar loader.
        mListView.setIDownloadImageListener(mFriendAdapter.getAvatarLoader());
        switch (mTypeAct) {
            case R.id.get_user_sns_friend_4guide:
                // 向导页面
                mFriendAdapter.setSnsType(mLoginType);
                break;

            default:
                break;
        }
        mListView.setAdapter(mFriendAdapter);

        // -1 is passed for every kind except the local own-followings list, which shows the
        // model's stored refresh time.
        long lastRefreshTime = -1;
        if (mTypeAct == R.id.get_own_followings_from_local) {
            lastRefreshTime = mOwnFollowingModel.getLastRefreshTime();
        }
        mListView.setLastRefreshTime(lastRefreshTime);
        // Pull gestures go to a FriendPullListener built with this fragment.
        mListView.setRefreshListViewListener(new FriendPullListener(this));
    }

    /**
     * Kinds without a case, such as search_friend_from_server, keep whatever title the action bar
     * already has.
     */
    private void initTitleView(View views) {
        mActionBar = getSherlockActivity().getSupportActionBar();
        mActionBar.show();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setIcon(R.drawable.actionbar_logo);
        switch (mTypeAct) {
            case R.id.get_own_followings_from_local:
            case R.id.get_others_followings_from_server:
                mActionBar.setTitle(R.string.friend_following_title);
                break;

            case R.id.get_listeners_from_server:
                mActionBar.setTitle(R.string.friend_listener_title);
                break;

            case R.id.get_likers_from_server:
                mActionBar.setTitle(R.string.friend_liked_title);
                break;

            case R.id.get_followers_from_server:
                mActionBar.setTitle(R.string.friend_follower_title);
                break;

            case R.id.get_suggest_list_from_server:
                mActionBar.setTitle(R.string.friend_find_title);
                break;

            case R.id.get_sns_renren_friend:
                mActionBar.setTitle(R.string.friend_facebook_title);
                break;

            case R.id.get_sns_weibo_friend:
                mActionBar.setTitle(R.string.friend_twitter_title);
                break;

            case R.id.get_user_sns_friend_4guide:
                // 向导页面，按上一次登录的方式来区分。
                switch (mLoginType) {
                    case 1:
                        mActionBar.setTitle("人人网");
                        break;

                    case 2:
                        mActionBar.setTitle("新浪微博");
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Branches are checked in order: an error for this list kind, any message while showing own
     * followings, a result whose what equals mTypeAct, and a suggestion result during search,
     * which does nothing. Results for other list kinds are ignored.
     */
    final void receiveListMsg(Message msg) {
        if (msg != null) {
            // Errors carry the list kind in arg1, so only errors for this list are handled.
            if (msg.what == R.id.friend_get_list_error && mTypeAct == msg.arg1) {
                if (mCurrentPageNo == 1) {
                    mListView.stopRefresh();
                    mRefreshNow = false;
                } else {
                    // A failed later page undoes the step made in refreshList, so the next
                    // load-more asks again. For example, page 3 fails, mCurrentPageNo goes back to
                    // 2, and the next refreshList(false) requests 3 while items are shown.
                    mCurrentPageNo -= 1;
                    mListView.stopLoadMore();
                    mListView.setLoadMoreViewVisible(false);
                }
            } else if (mTypeAct == R.id.get_own_followings_from_local) {
                // 歌友消息通知。
                receiveOwnMsg(msg);
            } else if (mTypeAct == msg.what) {
                // 拉取数据情况
                if (mCurrentPageNo == 1) {
                    // First end whichever gesture started the request: page 1 is a refresh, and
                    // later pages are a load-more.
                    mListView.stopRefresh();
                    mRefreshNow = false;
                } else {
                    mListView.stopLoadMore();
                }
                // A null payload empties the adapter, marks nothing shown and turns load-more off.
                if (msg.obj == null) {
                    mHasListShow = false;
                    mHasMoreList = false;
                    mFriendAdapter.setFriendList(null);
                    mListView.setLastRefreshTime(TimeUtils.nowMillis());
                    setListLoadShow();
                } else {
                    // Copies the payload so that appending later pages never changes the list
                    // object the model sent.
                    ArrayList<FriendItem> list = new ArrayList<FriendItem>((ArrayList<FriendItem>) msg.obj);
                    // A positive arg2 enables load-more for the next page.
                    if (msg.arg2 > 0) {
                        // 拉取到后面来
                        mHasMoreList = true;
                    } else {
                        // 没有拉取到
                        mHasMoreList = false;
                    }
                    
                    // Page 1 replaces everything. Later pages are appended in order, and items
                    // equal (by equals) to ones already held are skipped, so overlapping pages do
                    // not add duplicate rows.
                    if (mCurrentPageNo == 1) {
                        // 第一页数据拉取
                        mFriendList = list;
                    } else {
                        // 非第一页数据拉取
                        for (FriendItem friendItem : list) {
                            if (!mFriendList.contains(friendItem)) {
                                LogUtil.printInfo("--------->");
                                mFriendList.add(friendItem);
                            }
                        }
                    }
                    if (mFriendList == null || mFriendList.size() == 0) {
                        mHasListShow = false;
                    } else {
                        mHasListShow = true;
                    }
                    mFriendAdapter.setFriendList(mFriendList);
                    mListView.setLastRefreshTime(TimeUtils.nowMillis());
                    // Social-network friend lists and the guide list turn pull-to-refresh off once
                    // results arrive.
                    if (mTypeAct == R.id.get_sns_renren_friend || mTypeAct == R.id.get_sns_weibo_friend
                        || mTypeAct == R.id.get_user_sns_friend_4guide) {
                        mListView.setPullRefreshEnable(false);
                    }
                    setListLoadShow();
                }
            } else if (mTypeAct == R.id.search_friend_from_server
                    && msg.what == R.id.get_suggest_list_from_server) {
                // 从搜某列表得到返回，返回推荐？
            }
        }

    }

    /**
     * Ignores msg.obj and the page number and always reads the full following list from
     * OwnFollowingModel.
     */
    private void receiveOwnMsg(Message msg) {
        switch (msg.what) {
            // A server refresh finished: stop the refresh gesture and show the model's list with
            // its stored refresh time.
            case R.id.get_own_followings_from_server:
                mListView.stopRefresh();
                mRefreshNow = false;
                mFriendList = (ArrayList<FriendItem>) mOwnFollowingModel.getFollowingFriends();
                mListView.setLastRefreshTime(mOwnFollowingModel.getLastRefreshTime());
                if (mFriendList == null || mFriendList.size() == 0) {
                    mHasListShow = false;
                } else {
                    mHasListShow = true;
                }
                mFriendAdapter.setFriendList(mFriendList);
                break;
            // Local list loaded: when it is empty, only the load-more footer is hidden, and the
            // adapter keeps its old items.
            case R.id.get_own_followings_from_local:
                mRefreshNow = false;
                if (msg.arg1 == -1) {
                    // 第一次拉取全部列表
                }
                mFriendList = (ArrayList<FriendItem>) mOwnFollowingModel.getFollowingFriends();
                if (mFriendList == null || mFriendList.size() == 0) {
                    mListView.hideLoadMore();
                } else {
                    // 有数据，列表有
                    mFriendAdapter.setFriendList(mFriendList);
                    mHasListShow = true;
                }
                break;
            // An error only ends the refresh gesture when arg1 says the server refresh failed.
            case R.id.own_following_err:
                if (msg.arg1 == R.id.get_own_followings_from_server) {
                    mListView.stopRefresh();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 刷新列表数据
     * 
     * @param refresh
     *            为真表示刷新列表为第一页数据， 否则拉取下一页的数据
     */
    final void refreshList(boolean refresh) {
        // 向数据模块请求列表
        if (refresh) {
            // A refresh restarts at page 1 and resets the weibo cursor kept in SettingManager to
            // 0, so that list also starts over.
            mCurrentPageNo = 1;
            SettingManager.getInstance().setWeiboRequestCursor(0);// 新浪微博
        } else {
            // Load-more advances the page only while items are shown; with an empty list the same
            // page is requested again.
            if (mHasListShow) {
                mCurrentPageNo += 1;
            }
            // The footer is shown only if the last result said more pages exist.
            mListView.setLoadMoreViewVisible(mHasMoreList);
        }
        LogUtil.printInfo("---------->page num:" + mCurrentPageNo);
        switch (mTypeAct) {
            // Not paged: refresh and load-more both call startGetFollowingsFromServer without a
            // page number.
            case R.id.get_own_followings_from_local:
                // 拉取歌友列表实际是调用拉取歌友列表方法。
                mOwnFollowingModel.startGetFollowingsFromServer();
                break;

            case R.id.get_listeners_from_server:
                mFriendModel.loadListeners(mFeedId, mCurrentPageNo, DEFAULT_PAGE_SIZE);
                break;

            case R.id.get_likers_from_server:
                mFriendModel.loadLikers(mFeedId, mCurrentPageNo, DEFAULT_PAGE_SIZE);
                break;

            case R.id.get_user_sns_friend_4guide:
                // 向导页面
                mFriendModel.loadGuideFriends(mCurrentPageNo);
                break;

            case R.id.get_others_followings_from_server:
                // Page size comes before the page number here and in loadFollowers, the reverse of
                // loadListeners/loadLikers.
                mFriendModel.loadFollowing((int) mVisitId, DEFAULT_PAGE_SIZE, mCurrentPageNo);
                break;

            case R.id.get_followers_from_server:
                mFriendModel.loadFollowers((int) mVisitId, DEFAULT_PAGE_SIZE, mCurrentPageNo);
                break;

            case R.id.get_suggest_list_from_server:
                mFriendModel.loadSuggestList(DEFAULT_PAGE_SIZE, mCurrentPageNo, 2);
                break;

            case R.id.get_sns_renren_friend:
                // This request passes the page number with a zero cursor and type 1. The weibo
                // case below passes page 0 with the cursor kept in SettingManager, which a refresh
                // resets to 0.
                mFriendModel.uploadUserFollowList(DEFAULT_PAGE_SIZE, mCurrentPageNo,
                    0, 1);
                break;

            case R.id.get_sns_weibo_friend:
                mFriendModel.uploadUserFollowList(DEFAULT_PAGE_SIZE, 0,
                    SettingManager.getInstance().getWeiboRequestCursor(), 2);
                break;

            // Kinds without a case, such as search_friend_from_server, send no request.
            default:
                break;
        }
    }

    /**
     * Syncs footer visibility and pull-up loading with mHasMoreList. Suggestion and search lists
     * also lose pull-to-refresh here, and nothing in this class turns it back on.
     */
    private void setListLoadShow() {
        mListView.setLoadMoreViewVisible(mHasMoreList);
        mListView.setPullLoadEnable(mHasMoreList);
        if (mTypeAct == R.id.get_suggest_list_from_server
                || mTypeAct == R.id.search_friend_from_server) {
            // 推荐列表和搜索列表下拉不能刷新。
            mListView.setPullRefreshEnable(false);
        }
    }

    /**
     * 获取当前的选择列表
     */
    public List<FriendItem> getSelectedList() {
        // Returns null before onCreateView has built the adapter.
        return mFriendAdapter != null ? mFriendAdapter.getAllItems() : null;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only results for request code 101 go to the adapter; other results are dropped here.
        if(requestCode == 101) {
            mFriendAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The followers list of the current user is given list type -2 instead of mTypeAct.
     */
    private void setStatics() {
        mFriendAdapter.setEntrySource(mTypeAct);
        mFriendAdapter.setListType(mTypeAct);
        if (mTypeAct == R.id.get_followers_from_server) {
            if (mVisitId == mUserId) {
                mFriendAdapter.setListType(-2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The models must exist before initActType and initListView run, because initListView
        // reads OwnFollowingModel's refresh time.
        mContext = getActivity();
        mFriendModel = new FriendHelper(mContext);
        mOwnFollowingModel = PluginModule.getInstance(OwnFollowingModel.class);
        layout = (DbIMERelativeLayout) inflater.inflate(R.layout.d_friend_activity, container, false);
        initActType();
        initTitleView(layout);
        initListView(layout);
        setListLoadShow();
        // Any queued 9001 message is dropped before a new one is scheduled 400 ms out, so
        // recreating the view does not leave two pending.
        mHandler.removeMessages(9001);
        mHandler.sendEmptyMessageDelayed(9001, 400L);
        // 初始化注册事件。
        mFriendModel.registerHandler(mHandler);
        mOwnFollowingModel.registerHandler(mHandler);
        setStatics();
        return layout;
    }

    @Override
    public void onDestroy() {
        // Clears pending 9001/9002 messages and detaches from both models so they stop posting to
        // this handler.
        mHandler.removeMessages(9002);
        mHandler.removeMessages(9001);
        mFriendAdapter.unregisterListeners();
        mFriendModel.unregisterHandler(mHandler);
        mOwnFollowingModel.unRegisterHandler(mHandler);
        super.onDestroy();
    }

    @Override
    protected void onInitActionBar(ActionBar bar) {
    }
    
    @Override
    public void onResume() {
        // The adapter is null if the view was never created.
        if (mFriendAdapter != null) {
            mFriendAdapter.onResume();
        }
        super.onResume();
    }
    
    @Override
    public void onStop() {
        if (mFriendAdapter != null) {
            mFriendAdapter.onPause();
        }
        super.onStop();
    }
}
