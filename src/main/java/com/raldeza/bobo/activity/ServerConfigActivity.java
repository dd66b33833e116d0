/*
 * Lets the user see and replace the server URL held by NetworkConfig. The input starts with the
 * current URL. The button stores a non-empty trimmed entry in NetworkConfig and through AppUtil,
 * starts ServerConfigResetTask on a new thread and closes the screen.
 */
package com.raldeza.bobo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.internet.core.impl.NetworkConfig;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.AppUtil;

public class ServerConfigActivity extends BaseActivity implements View.OnClickListener{

    private Button configButton;
    private EditText serverUrlInput;

    @Override
    public void onClick(View view) {
        String url = serverUrlInput.getText().toString().trim();
        // Blank input leaves the URL unchanged, but the reset task still runs.
        if (!TextUtils.isEmpty(url)) {
            NetworkConfig.getInstance(this).setServerUrl(url);
            AppUtil.saveServerUrl(url);
        }
        // The task runs on its own thread and may still be running after finish() closes the
        // screen.
        new Thread(new ServerConfigResetTask(ServerConfigActivity.this)).start();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_config_activity);

        configButton = (Button) findViewById(R.id.config_server_button);
        serverUrlInput = (EditText) findViewById(R.id.config_server_ip);
        serverUrlInput.setText(NetworkConfig.getInstance(ServerConfigActivity.this).getServerUrl());
        configButton.setOnClickListener(this);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Uses a literal title string rather than a string resource.
        actionBar.setTitle("\u4fee\u6539\u670d\u52a1\u7aef\u5730\u5740");
        actionBar.setIcon(R.drawable.actionbar_logo);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the screen; the event is still passed to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
