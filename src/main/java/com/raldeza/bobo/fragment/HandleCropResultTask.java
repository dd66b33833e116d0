/*
 * Holds a crop result intent and passes it to the fragment's handleCropResult when run, so the
 * call can be posted and run later.
 */
package com.raldeza.bobo.fragment;

import android.content.Intent;

class HandleCropResultTask implements Runnable {
    final Intent intent;
    final PublisherAdditionalInfoFragment fragment;

    HandleCropResultTask(PublisherAdditionalInfoFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void run() {
        fragment.handleCropResult(intent);
    }
}
