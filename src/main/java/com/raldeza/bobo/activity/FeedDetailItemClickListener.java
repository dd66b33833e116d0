/*
 * Link click listener for feed detail text: the tapped link's id, target and href are passed
 * unchanged to the activity's openProfile.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.view.LinkInfo;
import com.raldeza.bobo.view.OnLinkClickListener;

class FeedDetailItemClickListener implements OnLinkClickListener {

    final FeedDetailActivity activity;

    FeedDetailItemClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(View v, LinkInfo linkInfo) {
        activity.openProfile(linkInfo.getId(), linkInfo.getTarget(), linkInfo.getHref());
    }

}
