/*
 * Scrolls mScView to its bottom edge when run. mScView must be set before this runs.
 */
package com.raldeza.bobo.fragment;

import android.widget.ScrollView;

class ScrollDownTask implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    ScrollDownTask(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mScView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
