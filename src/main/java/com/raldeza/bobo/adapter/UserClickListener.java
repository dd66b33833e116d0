/*
 * Handles taps on mention links in a feed description by passing the link's id, target and href to
 * the adapter, which asks its callback to open that user's profile.
 */
package com.raldeza.bobo.adapter;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.view.LinkInfo;
import com.raldeza.bobo.view.OnLinkClickListener;

class UserClickListener implements OnLinkClickListener {
	final FeedListAdapter adapter;

	UserClickListener(FeedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLinkClick(View view, LinkInfo info) {
		// 点击了@
		LogUtil.printWarning("onclick", "click userid = " + info.getId());
		adapter.notifyUserClick(info.getId(), info.getTarget(), info.getHref());
	}

}
