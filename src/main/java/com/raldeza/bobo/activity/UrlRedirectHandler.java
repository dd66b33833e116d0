/*
 * Handler that opens FeedDetailActivity for a decrypted feed. It reads the SysDecryptResponse from
 * msg.obj and passes feedId and feedOwnerId as the feed_id and feed_owner_id extras. It then
 * starts the detail screen and finishes the redirect activity.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raldeza.bobo.api.sys.SysDecryptResponse;

class UrlRedirectHandler extends Handler {
    final UrlRedirectActivity activity;

    UrlRedirectHandler(UrlRedirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is treated as a decrypt result, whatever its what value.
        SysDecryptResponse response = (SysDecryptResponse) msg.obj;
        Intent intent = new Intent(this.activity, FeedDetailActivity.class);
        Log.d("UrlRedirectActivity", "@handleMessage " + response.feedId);
        Log.d("UrlRedirectActivity", "@handleMessage " + response.feedOwnerId);
        intent.putExtra("feed_id", response.feedId);
        intent.putExtra("feed_owner_id", response.feedOwnerId);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
