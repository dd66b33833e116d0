package com.raldeza.bobo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.DecryptedFeedId;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRedirectActivity extends Activity {

    public Handler handler = new UrlRedirectHandler(this);
    private DecryptedFeedId fetchFeed(String encodedFeedId) {
        DecryptedFeedId decodedFeedId = new DecryptedFeedId();
        UrlDecryptTask urlDecryptTask = new UrlDecryptTask(this, encodedFeedId);
        // The task gets this activity and the token and runs on the shared pool, so onCreate does
        // not block on decoding.
        CustomThreadPool.getInstance().execute(new CancellableRunnable(urlDecryptTask));
        return decodedFeedId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not end onCreate, so each check returns right after calling it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.toast_network_exception), 2000)
                    .show();
            finish();
            return;
        }

        // Any intent whose scheme is not bobo, including one without data, closes the activity.
        if (!"bobo".equals(getIntent().getScheme())) {
           finish();
           return;
        }

        // A stored user id of 0 counts as logged out.
        boolean loggedOut = SettingManager.getInstance(this).getUserId() == 0;

        if (loggedOut) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            String uriString = getIntent().getDataString();
            Log.d("UrlRedirectActivity", "@onCreate data string " + uriString);
            Pattern pattern = Pattern.compile("bobo://detail/(.*)");
            Matcher match = pattern.matcher(uriString);
            if (match.matches()) {
                // This branch does not call finish, so the activity stays open while the decrypt
                // task runs.
                fetchFeed(match.group(1));
            } else {
            	MainActivity.start(this);
                finish();
            }
        }

    }

}
