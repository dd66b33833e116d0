package com.raldeza.bobo.fragment;

import com.raldeza.bobo.view.SoftInputListener;

/**
 * 软键盘显隐监听
 */
public class FriendBaseFragment$SoftInputMethodStatusListenerImpl implements SoftInputListener {
    /**
     * Only records keyboard visibility on the owning fragment; the heights are ignored.
     */
    final FriendBaseFragment fragment;

    protected FriendBaseFragment$SoftInputMethodStatusListenerImpl(FriendBaseFragment fragment) {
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
