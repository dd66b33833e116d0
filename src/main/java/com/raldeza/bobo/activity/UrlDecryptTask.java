/*
 * Runnable that sends the given url through the server's decrypt request and posts the
 * SysDecryptResponse to the redirect activity's handler, which opens the feed. A NetworkException
 * finishes the activity instead.
 */
package com.raldeza.bobo.activity;

import android.os.Message;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.sys.DecryptBuilder;
import com.raldeza.bobo.api.sys.SysDecryptResponse;

/**
 * Url decrypt task.
 */
class UrlDecryptTask implements Runnable {
    final UrlRedirectActivity activity;
    final String url;

    UrlDecryptTask(UrlRedirectActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            SysDecryptResponse r = InternetClient.execute(this.activity, new DecryptBuilder(this.url).getRequest());
            // The message's what stays at its default; UrlRedirectHandler reads only obj.
            Message message = this.activity.handler.obtainMessage();
            message.obj = r;
            this.activity.handler.sendMessage(message);
        } catch (NetworkException e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }
}
