package com.raldeza.bobo.fragment;

import com.raldeza.bobo.R;
import com.raldeza.bobo.view.RefreshListView;

import calriren.views.ProfileHeaderView;

import utils.common.ViewMapping;

/**
 * mProfileListView is mapped from the layout. mHeaderLayout is set in code.
 */
public class DCProfileFragment$Holder {
	@ViewMapping(ID = R.id.profile_list)
	public RefreshListView mProfileListView;
	public ProfileHeaderView mHeaderLayout;
}
