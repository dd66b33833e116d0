/*
 * Base class for the friend find and search fragments. It supplies the friend_find_fragment
 * layout, binds the annotated views into mViewHolder after inflation, and attaches both friend
 * data models to the handler it is given. onInit uses mViewHolder.mFriendAct, so view mapping must
 * already have run. It also declares the callback interfaces, each method tagged with a message id
 * through @CmdMapping, and a soft-keyboard listener that keeps mHasInputShow current.
 */
package com.raldeza.bobo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendHelper;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.ToastHelper;

import utils.common.ViewMapUtil;
import android.os.Message;
import utils.common.CmdMapping;
import com.raldeza.bobo.view.SoftInputListener;
import android.widget.RelativeLayout;
import com.raldeza.bobo.view.DbIMERelativeLayout;
import com.raldeza.bobo.view.RefreshListView;
import utils.common.ViewMapping;

public abstract class FriendBaseFragment extends AbsDCBaseFragment {

    protected FriendBaseFragment.ViewHolder mViewHolder = new FriendBaseFragment.ViewHolder();

    protected OwnFollowingModel mOwnFollowingModel;

    protected FriendHelper mFriendModel;

    protected ToastHelper mToasts;

    protected SettingManager mSettingManager;

    protected FriendBaseFragment.SoftInputMethodStatusListenerImpl mSoftInputMethodStatusListenerImpl;

    /**
     * True while the soft keyboard is shown, as reported by the listener set in onInit.
     */
    protected boolean mHasInputShow = false;

    /**
     * The models and helpers are obtained when the fragment object is constructed, before any view
     * exists; OwnFollowingModel comes from PluginModule, and each instance creates its own
     * FriendHelper.
     */
    public FriendBaseFragment() {
        mOwnFollowingModel = PluginModule.getInstance(OwnFollowingModel.class);
        mFriendModel = new FriendHelper(mContext);
        mToasts = ToastHelper.getInstance(mContext);
        mSettingManager = SettingManager.getInstance();
        mSoftInputMethodStatusListenerImpl    =   new FriendBaseFragment.SoftInputMethodStatusListenerImpl(this);
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.friend_find_fragment;
    }

    @Override
    public void onInflaterViewOver(View view) {
        // Fills the ViewHolder fields by their @ViewMapping ids; onInit depends on mFriendAct
        // being set here.
        ViewMapUtil.viewMapping(mViewHolder, view);
    }

    @Override
    protected void onInit(Bundle bundle) {
        super.onInit(bundle);
        // Keyboard show and hide events from the root layout update mHasInputShow.
        mViewHolder.mFriendAct.setSoftKeyboardStatusListener(mSoftInputMethodStatusListenerImpl);
    }

    @Override
    protected void registerHandler(Handler handler) {
        // The same handler is attached to both models, so it receives following and friend-list
        // messages alike; unRegisterHandler detaches it from both.
        mOwnFollowingModel.registerHandler(handler);
        mFriendModel.registerHandler(handler);
    }

    @Override
    protected void unRegisterHandler(Handler handler) {
        mOwnFollowingModel.unRegisterHandler(handler);
        mFriendModel.unregisterHandler(handler);
    }

    public interface IFriendBaseFragment {
        public void onStartFriendSearchFragment();

        public void onEndFriendSearchFragment();

        public void onStartFriendFindFragment();
    }

    /**
     * Each method carries the message id it is mapped to; the error and network-error ids also
     * appear in IFriendSearchFragment.
     */
    public interface IFriendFindFragment {

        @CmdMapping(CMD_ID = R.id.get_suggest_list_from_server)
        public void onGetSuggestListFromServer(Message msg);


        @CmdMapping(CMD_ID = R.id.get_sns_friend_count)
        public void onGetSnsFriendCount_RenrenAndWeibo(Message msg);

        @CmdMapping(CMD_ID = R.id.friend_get_list_error)
        public void onGetListError(Message msg);

        @CmdMapping(CMD_ID = R.id.friend_network_error)
        public void onNetworkError(Message msg);
    }

    public interface IFriendSearchFragment {

        @CmdMapping(CMD_ID = R.id.friend_get_list_error)
        public void onGetListError(Message msg);

        @CmdMapping(CMD_ID = R.id.friend_network_error)
        public void onNetworkError(Message msg);

        @CmdMapping(CMD_ID = R.id.search_friend_from_server)
        public void onSearchFriendFromServer(Message msg);

    }

    /**
     * 软键盘显隐监听
     */
    public static class SoftInputMethodStatusListenerImpl implements SoftInputListener {
        final FriendBaseFragment fragment;

        /**
         * Keeps a strong reference to the fragment and writes its mHasInputShow field directly.
         */
        protected SoftInputMethodStatusListenerImpl(FriendBaseFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSoftInputMethodHidden(int screenHeight, int visibleHeight) {
            fragment.mHasInputShow = false;
        }

        @Override
        public void onSoftInputMethodShown(int screenHeight, int visibleHeight) {

            fragment.mHasInputShow = true;
        }

    }

    public static class ViewHolder {
        @ViewMapping(ID = R.id.friend_activity_rl)
        public DbIMERelativeLayout mFriendAct;

        @ViewMapping(ID = R.id.friend_loading_empty)
        public RelativeLayout mNoUserShow;

        @ViewMapping(ID = R.id.friend_listview)
        public RefreshListView mListView;
    }
}
