/*
 * Scrolls mScView to the bottom when run, and does nothing while the fragment's mScView is null.
 */
package com.raldeza.bobo.fragment;

import android.widget.ScrollView;

class ScrollDownSafe implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    ScrollDownSafe(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mScView != null) {
            fragment.mScView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
