package com.raldeza.bobo.fragment;

import android.widget.RelativeLayout;

import com.raldeza.bobo.R;
import com.raldeza.bobo.view.DbIMERelativeLayout;
import com.raldeza.bobo.view.RefreshListView;

import utils.common.ViewMapping;

/**
 * Fields are filled by ViewMapUtil.viewMapping from the friend_find_fragment layout and stay null
 * until onInflaterViewOver.
 */
public class FriendBaseFragment$ViewHolder {
    @ViewMapping(ID = R.id.friend_activity_rl)
    public DbIMERelativeLayout mFriendAct;

    @ViewMapping(ID = R.id.friend_loading_empty)
    public RelativeLayout mNoUserShow;

    @ViewMapping(ID = R.id.friend_listview)
    public RefreshListView mListView;
}
