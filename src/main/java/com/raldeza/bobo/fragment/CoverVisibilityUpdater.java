/*
 * Shows or hides the add-cover panel, the info box and the description counter together, skipping
 * any that are null. It then scrolls to the bottom and invalidates the root view so the new layout
 * is drawn.
 */
package com.raldeza.bobo.fragment;

import android.view.View;
import android.widget.ScrollView;

class CoverVisibilityUpdater implements Runnable {
    final boolean visible;
    final PublisherAdditionalInfoFragment fragment;

    CoverVisibilityUpdater(PublisherAdditionalInfoFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (fragment.mAddCoverPanel != null) {
            fragment.mAddCoverPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (fragment.mInfoBox != null) {
            fragment.mInfoBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (fragment.mDescLimitTv != null) {
            fragment.mDescLimitTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The scroll runs in both cases, so the bottom stays in view after the content height
        // changes.
        if (fragment.mScView != null) {
            fragment.mScView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        if (fragment.mRootView != null) {
            fragment.mRootView.invalidate();
        }
    }
}
