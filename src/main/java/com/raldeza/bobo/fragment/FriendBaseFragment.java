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

/**
 * Shared base for the friend find and search screens. It provides one layout, an annotation-mapped
 * view holder, and both models registered on the subclass handler.
 */
public abstract class FriendBaseFragment extends AbsDCBaseFragment {

    protected FriendBaseFragment$ViewHolder mViewHolder = new FriendBaseFragment$ViewHolder();

    protected OwnFollowingModel mOwnFollowingModel;

    protected FriendHelper mFriendModel;

    protected ToastHelper mToasts;

    protected SettingManager mSettingManager;

    protected FriendBaseFragment$SoftInputMethodStatusListenerImpl mSoftInputMethodStatusListenerImpl;

    protected boolean mHasInputShow = false;

    /**
     * Models and helpers are created at construction, before any view or onInit exists.
     */
    public FriendBaseFragment() {
        mOwnFollowingModel = PluginModule.getInstance(OwnFollowingModel.class);
        mFriendModel = new FriendHelper(mContext);
        mToasts = ToastHelper.getInstance(mContext);
        mSettingManager = SettingManager.getInstance();
        mSoftInputMethodStatusListenerImpl    =   new FriendBaseFragment$SoftInputMethodStatusListenerImpl(this);
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.friend_find_fragment;
    }

    @Override
    public void onInflaterViewOver(View view) {
        // Fills the @ViewMapping fields of mViewHolder. This must happen before onInit uses
        // mFriendAct.
        ViewMapUtil.viewMapping(mViewHolder, view);
    }

    @Override
    protected void onInit(Bundle bundle) {
        super.onInit(bundle);
        // Keyboard show and hide events keep mHasInputShow up to date.
        mViewHolder.mFriendAct.setSoftKeyboardStatusListener(mSoftInputMethodStatusListenerImpl);
    }

    @Override
    protected void registerHandler(Handler handler) {
        // Register and unregister act on the same two models, so a handler is never left on only
        // one.
        mOwnFollowingModel.registerHandler(handler);
        mFriendModel.registerHandler(handler);
    }

    @Override
    protected void unRegisterHandler(Handler handler) {
        mOwnFollowingModel.unRegisterHandler(handler);
        mFriendModel.unregisterHandler(handler);
    }
}
