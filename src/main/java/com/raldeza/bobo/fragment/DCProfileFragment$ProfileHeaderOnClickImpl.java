package com.raldeza.bobo.fragment;

import android.view.View;

import com.raldeza.bobo.R;

import calriren.views.ProfileHeaderContentLayout;
import calriren.views.ProfileHeaderView;

/**
 * Dispatches header clicks by view identity, so views not listed are ignored. Follower and
 * following clicks also log statistics with the current relation state.
 */
public class DCProfileFragment$ProfileHeaderOnClickImpl implements View.OnClickListener {
	final DCProfileFragment fragment;

	public DCProfileFragment$ProfileHeaderOnClickImpl(DCProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ProfileHeaderView mHeaderLayout = fragment.mHolder.mHeaderLayout;
		ProfileHeaderContentLayout mContentLayout = mHeaderLayout.headerHolder.contentLayout;
		if (v == mContentLayout.viewHolder.headerImage) {// 头像
			fragment.startActivity_Picture(fragment.mUserHeadUrl);
		}
		if (v == mContentLayout.viewHolder.publishButton) {// 发布

			fragment.startActivity_Publisher();

		}
		if (v == mContentLayout.viewHolder.followButton) {// 关注
			fragment.follow();

		}
		if (v == mHeaderLayout.headerHolder.followersView) {
			fragment.startActivity_Friends(R.id.get_followers_from_server);
			fragment.makeStatistics("click.follower", fragment.mCurrentState);
		}
		if (v == mHeaderLayout.headerHolder.followingView) {
			fragment.startActivity_Friends(R.id.get_others_followings_from_server);
			fragment.makeStatistics("click.following",fragment.mCurrentState);
		}
	}

}
