/*
 * Shows the friend-finding screen: a list of suggested users loaded in pages of twenty, under a
 * header row with entry points for Renren, Weibo and WeChat. onInit builds the adapter and header,
 * then posts a delayed load task to the fragment's handler. The callback, handler and listener
 * objects are built with this fragment and share its package-private paging state: the page
 * number, whether more pages exist, and whether a list is already shown. Tapping a connected
 * network clears the friend model and opens the friend activity for that network, while an
 * unconnected one gets a dialog whose connect button goes to a bind listener. Per-network remain
 * counts in settings control badge visibility on each resume, and both counts are reset to zero on
 * recycle.
 */
package com.raldeza.bobo.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.image.BitmapUtils;
import com.plugin.internet.core.impl.BeanRequestImplInternal;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.D_FriendActivity;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.FriendListAdapter;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;

import utils.common.SystemService;
import utils.common.SystemUtil;
import utils.common.ViewMapUtil;
import utils.common.ViewMapping;

public class FriendFindFragment extends FriendBaseFragment implements View.OnClickListener {

    /**
     * Number of suggestions asked for per call in refreshList.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Its view fields stay null until addListViewHeader maps them, so any method that touches them
     * needs initListView to have run first.
     */
    HeadViewHolder    mHeadViewHolder = new HeadViewHolder();
    ArrayList<FriendItem> mFriendList;
    FriendListAdapter mFriendAdapter;
    AuthorizeModel mAuthModel;
    AuthCallback mAuthListener;
    /**
     * Built with a reference to this fragment and declared in the same package, so it can read and
     * change the package-private paging fields and call the final helpers below.
     */
    FriendFindModelCallback mCommand = new FriendFindModelCallback(this);
    /**
     * Registered in onInit and unregistered in onRecycle; the same handler is also given to
     * AuthorizeModel and used to post the first load.
     */
    private Handler mHandler = new FriendFindHandler(this);

    public static final String FFRIEND_ACT_TYPE = "friendlist_type";

    /**
     * Never reassigned, so the adapter on this screen always gets the suggestion list type, and
     * setShowFollowButton always receives true.
     */
    private int mTypeAct = R.id.get_suggest_list_from_server;

    /**
     * Page numbers start at 1; refreshList sets this back to 1 on refresh and increments it only
     * once a list is already shown.
     */
    int mCurrentPageNo = 1;

    boolean mRefreshNow = false;

    /**
     * Copied onto the list view's load-more footer and pull-load switch by setListLoadShow.
     */
    boolean mHasMoreList = false;

    /**
     * Guards the page increment in refreshList. For example, if this is false and mCurrentPageNo
     * is 1, refreshList(false) asks for page 1 again; once it is true, the same call asks for page
     * 2.
     */
    boolean mHasListShow = false;

    /**
     * Starts true, so showSuggestHeader shows the loading region and animation until something
     * sets this to false.
     */
    boolean mSuggestLoading = true;

    @Override
    protected void onInit(Bundle data) {
        super.onInit(data);
        // The handler is registered before AuthorizeModel is given it on the next step.
        registerHandler(mHandler);

        mAuthModel = new AuthorizeModel(getActivity(), mHandler);

        mCurrentPageNo = 1;

        initAuthListener();
        initListView();
        initUI();


        // The load task runs 400 ms later through the handler, so clearFriends on the next line
        // has already emptied the friend model by the time the task runs.
        mHandler.postDelayed(new FriendFindLoadTask(this), 400);
        mFriendModel.clearFriends();
    }

    @Override
    protected void onInitData(Bundle data) {
        super.onInitData(data);

    }

    @Override
    public void onRecycle() {
        // Zeroing the remain counts here means the badges stay hidden on the next visit until
        // settings store a nonzero count again.
        super.onRecycle();
        unRegisterHandler(mHandler);

        clearTheThirdRemainFriendCount();
    }

    @Override
    protected void onInitActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setHasOptionsMenu(true);
        actionBar.setIcon(R.drawable.actionbar_logo);
        actionBar.setTitle(R.string.friend_find_title);
        // Setting the custom view to null leaves only the icon and title in the bar.
        actionBar.setCustomView(null);
        actionBar.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {

            case android.R.id.home: {
                finish();
                ret = true;
                break;
            }
            // The host activity is cast to IFriendBaseFragment, so a host that does not implement
            // it throws ClassCastException here.
            case R.id.btn_friend_search: {
                ((FriendBaseFragment.IFriendBaseFragment) getActivity())
                        .onStartFriendSearchFragment();
                ret = true;
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's items from friend_find_actionbar in the menu.
        menu.clear();
        inflater.inflate(R.menu.friend_find_actionbar, menu);
    }


    @Override
    public void onClick(View v) {
        // Clicks arrive only from the three header rows that addListViewHeader wires to this
        // listener.
        switch (v.getId()) {
            case R.id.renren_reg: {
                dealFindRenrenFriends();
                break;
            }
            case R.id.weibo_reg: {
                dealFindWeiboFriends();
                break;
            }
            case R.id.weixin_reg: {
                dealFindWeiXinFriends();
                break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so a remain count or token state changed while the user was
        // elsewhere shows up when they come back.
        setRemainCountOnTheThirdFriendItem();
        initActionBar();
    }

    private void dealFindRenrenFriends() {
        // Taps arriving too close together are dropped by this guard.
        if (!SystemUtil.isFastDoubleClick()) {
            if (SettingManager.getInstance().isConnectRenren() && !SettingManager.getInstance()
                    .isRenrenTokenExpired()) {
                StatisticsData be = new StatisticsData();
                be.identifier = "find.sns";
                be.value = 1;
                be.extra1 = "rr";
                // extra2 records only whether any friends remain, not how many: a remain count of
                // 3 logs "1", and a count of 0 logs "0".
                if (mSettingManager.getRenrenRemainCount() == 0) {
                    be.extra2 = "0";
                } else {
                    be.extra2 = "1";
                }
                StatisticsLogUtils.logAction(be);
                // The model is emptied before the Renren friend activity opens.
                mFriendModel.clearFriends();
                D_FriendActivity.launch(getActivity(), R.id.get_sns_renren_friend);
            } else {
                // Shown when Renren is not connected or its token has expired; the positive button
                // hands off to the bind listener, and the negative button goes to a neutral
                // listener.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.connect_to_facebook)
                                                      .setPositiveButton(R.string.widget_alert_btn_connect,
                                                              new FriendFindRenrenBindListener(this))
                                                      .setNegativeButton(R.string.friend_cancel,
                                                              new FriendFindNeutralListener(this))
                                                      .create().show();
            }
        }
    }

    private void dealFindWeiXinFriends() {
        // There is no double-click guard on this path. When this boolean is false, only the
        // not-installed dialog is shown and nothing is sent.
        boolean installWx = SoundSNSApplication.getWxApi().a();
        if (!installWx) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.weixin_dialog_title_not_install)
                                                  .setMessage(R.string.weixin_dialog_content_not_install)
                                                  .setNegativeButton(R.string.weixin_dialog_positive_btn_not_install,
                                                          new FriendFindCancelListener(this))
                                                  .show();
        } else {
            StatisticsData be = new StatisticsData();
            be.identifier = "invite";
            be.value = 1;
            be.extra1 = "wx";
            StatisticsLogUtils.logAction(be);
            WXWebpageObject webpageObject = new WXWebpageObject();
            // The invite is a web page message whose link is the app's web URL from
            // BeanRequestImplInternal.
            webpageObject.webpageUrl = BeanRequestImplInternal.BOBO_WEB_URL;
            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
            mediaMessage.title = getResources().getString(R.string.weixin_invite_title);
            mediaMessage.description = getResources().getString(R.string
                    .weixin_invite_description);
            // The thumbnail is decoded from a drawable resource and re-encoded as PNG bytes.
            mediaMessage.thumbData = (BitmapUtils.toPngBytes(BitmapFactory
                    .decodeResource(getResources(), R.drawable.invite_wixin_icon)));
            // The request is filled with the current time as a string, the media message, and 0,
            // and is then passed to the same API object.
            com.tencent.mm.sdk.openapi.d request = new com.tencent.mm.sdk.openapi.d();
            request.a = String.valueOf(System.currentTimeMillis());
            request.b = mediaMessage;
            request.c = 0;
            SoundSNSApplication.getWxApi().a(request);
        }
    }

    private void dealFindWeiboFriends() {

        // Follows the same flow as dealFindRenrenFriends, but checks the Weibo connection and
        // token, logs "wb", and uses its own bind listener and empty click listener.
        if (!SystemUtil.isFastDoubleClick()) {
            if (SettingManager.getInstance().isConnectWeibo() && !SettingManager.getInstance()
                    .isWeiboTokenExpired()) {
                StatisticsData be = new StatisticsData();
                be.identifier = "find.sns";
                be.value = 1;
                be.extra1 = "wb";
                if (mSettingManager.getWeiboRemainCount() == 0) {
                    be.extra2 = "0";
                } else {
                    be.extra2 = "1";
                }
                StatisticsLogUtils.logAction(be);
                mFriendModel.clearFriends();
                D_FriendActivity.launch(getActivity(), R.id.get_sns_weibo_friend);
            } else {
                new AlertDialog.Builder(getActivity()).setMessage(R.string.connect_to_twitter)
                                                      .setPositiveButton(R.string.widget_alert_btn_connect,
                                                              new FriendFindWeiboBindListener(this))
                                                      .setNegativeButton(R.string.friend_cancel,
                                                              new FriendFindEmptyClickListener(this))
                                                      .create().show();
            }
        }

    }

    /**
     * Only onRecycle calls this; it does not refresh the badges itself.
     */
    private void clearTheThirdRemainFriendCount() {
        mSettingManager.setRenrenRemainCount(0);
        mSettingManager.setWeiboRemainCount(0);
    }

    /**
     * A badge is visible only when its network is connected, its token is unexpired and its remain
     * count is nonzero; any other case uses INVISIBLE, which hides the badge but keeps its space
     * in the layout.
     */
    final void setRemainCountOnTheThirdFriendItem() {
        if (mSettingManager.isConnectRenren() && !mSettingManager.isRenrenTokenExpired()) {
            if (mSettingManager.getRenrenRemainCount() != 0) {
                mHeadViewHolder.mRenrenRemainCount.setVisibility(View.VISIBLE);
                mHeadViewHolder.mRenrenRemainCount.setText("");
            } else {
                mHeadViewHolder.mRenrenRemainCount.setVisibility(View.INVISIBLE);
            }
        } else {
            mHeadViewHolder.mRenrenRemainCount.setVisibility(View.INVISIBLE);
        }
        if (mSettingManager.isConnectWeibo() && !mSettingManager.isWeiboTokenExpired()) {
            if (mSettingManager.getWeiboRemainCount() != 0) {
                mHeadViewHolder.mWeiboRemainCount.setVisibility(View.VISIBLE);
                mHeadViewHolder.mWeiboRemainCount.setText("");
            } else {
                mHeadViewHolder.mWeiboRemainCount.setVisibility(View.INVISIBLE);
            }
        } else {
            mHeadViewHolder.mWeiboRemainCount.setVisibility(View.INVISIBLE);
        }
    }

    private void initAuthListener() {
        mAuthListener = new FriendFindActionCallback(this, getActivity());
    }

    private void initListView() {
        mFriendAdapter = new FriendListAdapter(getActivity());
        // The type never changes in this class, so the follow button is always on here.
        mFriendAdapter.setShowFollowButton(mTypeAct == R.id.get_suggest_list_from_server);
        mFriendAdapter.setListType(mTypeAct);
        // The header is mapped and added before the adapter is set on the next steps.
        addListViewHeader();

        mViewHolder.mListView.setIDownloadImageListener(mFriendAdapter.getAvatarLoader());
        // Pull-to-refresh is off, so new data arrives only through the posted load task and
        // load-more.
        mViewHolder.mListView.setPullRefreshEnable(false);

        mViewHolder.mListView.setAdapter(mFriendAdapter);
        mViewHolder.mListView.setLastRefreshTime(-1);
        // The listener holds this fragment so that load-more can reach refreshList.
        mViewHolder.mListView.setRefreshListViewListener(new FriendFindListListener(this));
        // mHasMoreList starts false, so load-more stays hidden and disabled until a result sets it
        // and this is called again.
        setListLoadShow();
    }

    private void addListViewHeader() {
        // The header is inflated with no parent; ViewMapUtil then fills mHeadViewHolder by the IDs
        // in its annotations.
        View h = SystemService.sInflaterManager.inflate(R.layout.friend_header, null);
        ViewMapUtil.viewMapping(mHeadViewHolder, h);
        mViewHolder.mListView.addHeader(h);

        // The shared header layout also holds a search region, which this screen hides in favour
        // of the suggestion region.
        mHeadViewHolder.mSearchReg.setVisibility(View.GONE);
        mHeadViewHolder.mSuggestionView.setVisibility(View.VISIBLE);

        mHeadViewHolder.mRenrenReg.setOnClickListener(this);
        mHeadViewHolder.mWeiboReg.setOnClickListener(this);
        mHeadViewHolder.mWeiXinReg.setOnClickListener(this);
    }

    final void refreshList(boolean refresh) {
        if (refresh) {
            // A refresh always restarts at page 1, whatever page was loaded last.
            mCurrentPageNo = 1;
        } else {
            if (mHasListShow) {
                mCurrentPageNo++;
            }
            // On load-more, the footer visibility is set again from mHasMoreList before the
            // request is sent.
            mViewHolder.mListView.setLoadMoreViewVisible(mHasMoreList);
        }
        // The model is asked for DEFAULT_PAGE_SIZE items from mCurrentPageNo, and the call passes
        // 2 as its last argument.
        mFriendModel.loadSuggestList(DEFAULT_PAGE_SIZE, mCurrentPageNo, 2);
    }

    final void setListLoadShow() {
        mViewHolder.mListView.setLoadMoreViewVisible(mHasMoreList);
        mViewHolder.mListView.setPullLoadEnable(mHasMoreList);
    }

    final void initLoadingAnim() {

        // The cast on the next line needs feed_item_downloading_anim_icon to be an animation
        // drawable; any other drawable type throws ClassCastException.
        mHeadViewHolder.mSuggestLoadImg.setImageResource(R.drawable.feed_item_downloading_anim_icon);
        ((AnimationDrawable) mHeadViewHolder.mSuggestLoadImg.getDrawable()).start();
        mHeadViewHolder.mSuggestLoadImg.setVisibility(View.VISIBLE);
    }

    final void showSuggestHeader() {
        if (mSuggestLoading) {
            mHeadViewHolder.mSuggestLoadReg.setVisibility(View.VISIBLE);
            initLoadingAnim();
        } else {
            // Clearing the bitmap removes the animation frame before the loading region is hidden.
            mHeadViewHolder.mSuggestLoadImg.setImageBitmap(null);
            mHeadViewHolder.mSuggestLoadReg.setVisibility(View.GONE);
        }
    }


    private void initUI() {
        mViewHolder.mNoUserShow.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 1: renren authorization, 2: weibo authorization
        if (requestCode == 1) {
            // Any request code other than 1 or 2 is ignored.
            mAuthModel.onRenrenResult(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            mAuthModel.onWeiboResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each field is filled from the header view with the ID in its annotation when
     * ViewMapUtil.viewMapping runs in addListViewHeader.
     */
    public static class HeadViewHolder {

        @ViewMapping(ID = R.id.suggestion_reg)
        public RelativeLayout mSuggestionView;

        @ViewMapping(ID = R.id.search_region_header)
        public RelativeLayout mSearchReg;

        @ViewMapping(ID = R.id.friend_find_loading_rl)
        public RelativeLayout mSuggestLoadReg;

        @ViewMapping(ID = R.id.friend_find_loading_refresh_bg)
        public ImageView mSuggestLoadImg;

        @ViewMapping(ID = R.id.friend_find_loading_text)
        public TextView mSuggestLoadText;


        @ViewMapping(ID = R.id.select_reg)
        public LinearLayout mSelectReg;

        @ViewMapping(ID = R.id.renren_reg)
        public RelativeLayout mRenrenReg;


        @ViewMapping(ID = R.id.weibo_reg)
        public RelativeLayout mWeiboReg;

        @ViewMapping(ID = R.id.weixin_reg)
        public RelativeLayout mWeiXinReg;

        @ViewMapping(ID = R.id.renren_remain_count)
        public TextView mRenrenRemainCount;

        @ViewMapping(ID = R.id.weibo_remain_count)
        public TextView mWeiboRemainCount;
    }

}
