/*
 * Switches between the playback progress bar and the shadow overlay for a given percent.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

class ProgressStateUpdater implements Runnable {
    final int percent;
    final PublisherAdditionalInfoFragment fragment;

    ProgressStateUpdater(PublisherAdditionalInfoFragment fragment, int percent) {
        this.fragment = fragment;
        this.percent = percent;
    }

    @Override
    public void run() {
        // The bar shows only mid-playback. At 0 or 100 percent, or when mPlayState is false, the
        // bar hides and the shadow shows; 40 percent while playing does the reverse.
        if (percent == 0 || percent == 100 || !fragment.mPlayState) {
            // 播放开始和结束，将进度条消失，播放图标显示
            fragment.mPgbInfo.setVisibility(View.GONE);
            fragment.mShadow.setVisibility(View.VISIBLE);
        } else {
            fragment.mPgbInfo.setVisibility(View.VISIBLE);
            fragment.mShadow.setVisibility(View.GONE);
        }
    }

}
