/*
 * Listener of type com.a.a.f created with a FeedDetailActivity; only two of its four a overloads
 * act: the Bundle one stores a token, the com.a.a.g one shows the authorize_fail_fb toast.
 */
package com.raldeza.bobo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.facebook.FacebookSessionManager;

class FacebookAuthListener implements com.a.a.f {
    
    final FeedDetailActivity activity;

    FacebookAuthListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.c values) {
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Bundle values) {
        // The string from b() is used only when non-empty: it is saved through setRenrenToken,
        // then FacebookTokenUpdateRunnable is queued with runOnUiThread because that runnable
        // shows a dialog.
        String accessToken = FacebookSessionManager.getInstance().getFacebook().b();
        LogUtil.printDebugTag("FeedDetailActivity", "Facebook AccessToken received"
                + "    expires_in:" + FacebookSessionManager.getInstance().getFacebook().c());
        if (!TextUtils.isEmpty(accessToken)) {
            activity.userSession.setRenrenToken(accessToken);
            
            activity.runOnUiThread(new FacebookTokenUpdateRunnable(this, accessToken));
        }
        
    }

    @Override
    public void a(com.a.a.g e) {
        activity.tipToast.showTextResource(R.string.authorize_fail_fb, Toast.LENGTH_SHORT);
    }
}
