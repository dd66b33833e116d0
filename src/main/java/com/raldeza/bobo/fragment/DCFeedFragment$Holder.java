package com.raldeza.bobo.fragment;

import android.view.View;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.view.RefreshListView;

import utils.common.ViewMapping;

public class DCFeedFragment$Holder {
    @ViewMapping(ID = R.id.feed_list_loading_empty)
    public View mFeedListLoadingView;
    @ViewMapping(ID = R.id.feed_list_view)
    public RefreshListView mFeedListView;
    @ViewMapping(ID = R.id.find_friend_guide_layout)
    public View mFindFriendGuideLayout;
    @ViewMapping(ID = R.id.find_friend_guide_view)
    public View mFindFriendGuideView;
    public TextView mMsgCountTv = null;
}
