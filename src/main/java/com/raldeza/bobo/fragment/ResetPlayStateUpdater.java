/*
 * Restores the idle playback look: the play button gets its start image, the progress bar hides
 * and the shadow overlay shows.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

import com.raldeza.bobo.R;

class ResetPlayStateUpdater implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    ResetPlayStateUpdater(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mImgPlay.setImageResource(R.drawable.publisher_add_start);
        // 播放开始和结束，将进度条消失，播放图标显示
        fragment.mPgbInfo.setVisibility(View.GONE);
        fragment.mShadow.setVisibility(View.VISIBLE);
    }
}
