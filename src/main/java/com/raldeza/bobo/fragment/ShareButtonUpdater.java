/*
 * Applies a share toggle for platform 1 or 2. It stores the flag in mShareToFb or mShareToTw, sets
 * mBindStatus and swaps that platform's button between its selected and normal image. Any other
 * platform value changes nothing.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.R;

class ShareButtonUpdater implements Runnable {
    final boolean enabled;
    final int platform;
    final PublisherAdditionalInfoFragment fragment;

    ShareButtonUpdater(PublisherAdditionalInfoFragment fragment, int platform, boolean enabled) {
        this.fragment = fragment;
        this.platform = platform;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        switch (platform) {
            case 1:
                // Platform 1 drives mRenRenBtn with status "fb", and platform 2 below drives
                // mWeiboBtn with status "tw".
                fragment.mShareToFb = enabled;
                fragment.mBindStatus = "fb";
                if (enabled) {
                    fragment.mRenRenBtn.setImageResource(R.drawable.publisher_info_renren_selected);
                } else {
                    fragment.mRenRenBtn.setImageResource(R.drawable.publisher_info_renren_normal);
                }
                break;

            case 2:
                fragment.mBindStatus = "tw";
                fragment.mShareToTw = enabled;
                if (enabled) {
                    fragment.mWeiboBtn.setImageResource(R.drawable.publisher_info_weibo_selected);
                } else {
                    fragment.mWeiboBtn.setImageResource(R.drawable.publisher_info_weibo_normal);
                }
                break;
            default:
                break;
        }
    }
}
