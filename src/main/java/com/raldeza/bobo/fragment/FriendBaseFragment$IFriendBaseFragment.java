package com.raldeza.bobo.fragment;

/**
 * Callbacks for switching between the friend find and friend search screens.
 */
public interface FriendBaseFragment$IFriendBaseFragment {
    public void onStartFriendSearchFragment();

    public void onEndFriendSearchFragment();

    public void onStartFriendFindFragment();
}
