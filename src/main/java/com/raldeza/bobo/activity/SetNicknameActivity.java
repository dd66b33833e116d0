/*
 * Lets the user choose a nickname after sign-in. It also handles leaving the screen with the back
 * key, which clears the login and returns to LoginActivity. The edit box and a status image are
 * wired to listener classes in bindListeners. Once the action bar menu exists,
 * refreshNicknameState preloads the name stored in SettingManager, but only if it passes the
 * character check, the length range and the not-duplicate flag; otherwise it empties the box and
 * disables the done item. The done item logs whether the text changed and submits it through
 * NicknameUpdateTask on CustomThreadPool, while duplicate checks run NetworkCheckRunnable on the
 * same pool.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.facebook.FacebookHandlerCallback;
import com.raldeza.bobo.activity.facebook.FacebookSessionManager;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;

/**
 * SetNicknameActivity 设置用户昵称 Activity
 */

public class SetNicknameActivity extends BaseActivity {

    private ActionBar actionBar;
    ImageView okImageView;
    EditText nicknameEditText;
    TextView ruleTextView;
    /**
     * Set only in onCreateOptionsMenu, so enableDoneButton and disableDoneButton, which
     * dereference it, must run after the menu is created.
     */
    private MenuItem doneMenuItem;

    /**
     * Both come from the launching intent's extras and stay null when an extra is absent.
     */
    String from = null;
    String snsType = null;
    Resources resources;
    ToastHelper viewHelper;
    /**
     * The stored name read by refreshNicknameState; onMenuItemSelected compares the submitted text
     * to it to tell whether the user edited it.
     */
    String nickname;
    // 允许的最小长度
    int minLength = 3;
    // 允许的最大长度
    int maxLength = 50;

    /**
     * Bound to the main looper, so messages it receives are handled on the UI thread; it is also
     * handed to FacebookHandlerCallback on back.
     */
    final NicknameHandler handler = new NicknameHandler(this, Looper.getMainLooper());
    TipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.printDebugTag("SetNicknameActivity", "onCreate");
        setContentView(R.layout.set_nickname_activity);

        viewHelper = ToastHelper.getInstance(getApplicationContext());
        resources = getResources();
        tipsDialog = TipsDialog.getInstance();

        // init views
        initViews();
        // binding the event listener
        bindListeners();
        Intent intent = getIntent();
        snsType = intent.getStringExtra("extra_sns_type");
        from = intent.getStringExtra("extra_from");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.printDebugTag("SetNicknameActivity", "onCreateOptionsMenu");

        getSupportMenuInflater().inflate(R.menu.nickname_actionbar, menu);
        doneMenuItem = menu.getItem(0);
        // Runs here rather than in onCreate because it enables or disables doneMenuItem, which
        // only exists once the menu is inflated.
        refreshNicknameState();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        tipsDialog.dismiss();
        super.onDestroy();

    }

    /** 验证昵称是否合法，只能包含字母、数字、下划线和点 */
    final boolean isValidNickname(final String nickname) {
        // The pattern must match the whole string, and "*" also accepts the empty string, so the
        // length check in refreshNicknameState is what rejects "". For example "bo_bo.1" passes
        // and "bo bo" fails on the space. The argument must be non-null because matches is called
        // on it.
        return nickname.matches("[0-9A-Za-z_.]*");
    }

    private void initViews() {

        actionBar = getSupportActionBar();
        // visibility the actionbar
        actionBar.show();
        // set actionbar title
        actionBar.setDisplayShowTitleEnabled(true);
        // set the title
        actionBar.setTitle(R.string.nickname_title);

        okImageView = (ImageView) findViewById(R.id.nickname_Imageview_is_ok);
        nicknameEditText = (EditText) findViewById(R.id.nickname_editText);
        ruleTextView = (TextView) findViewById(R.id.nickname_textview_rule);
    }

    private void bindListeners() {
        nicknameEditText.addTextChangedListener(new NicknameTextWatcher(this));
        nicknameEditText.setOnClickListener(new NicknameEditClickListener(this));
        nicknameEditText.setOnFocusChangeListener(new NicknameFocusListener(this));
        okImageView.setOnClickListener(new ClearTextClickListener(this));
    }

    /**
     * 根据当前昵称刷新输入框和完成按钮的状态
     */
    private void refreshNicknameState() {
        nickname = SettingManager.getInstance().getUserName();
        LogUtil.printDebugTag("SetNicknameActivity",
                "checkNameIllegal(nickname) " + isValidNickname(nickname) + "Dup "
                        + SettingManager.getInstance().isUserNameDup() + " nickname =" + nickname);
        // Example: "ab" fails the 3-character minimum; "abc" passes only if the duplicate flag is
        // false.
        if (isValidNickname(nickname) && !SettingManager.getInstance().isUserNameDup()
                && nickname.length() >= minLength && nickname.length() <= maxLength) {
            LogUtil.printDebugTag("SetNicknameActivity", "nickname true");
            okImageView.setBackgroundResource(R.drawable.set_nickname_aviliable);
            okImageView.setClickable(false);
            okImageView.setVisibility(View.VISIBLE);
            nicknameEditText.setText(nickname);
            // Puts the cursor after the preloaded text.
            nicknameEditText.setSelection(nickname.length());
            enableDoneButton();
        } else {
            LogUtil.printDebugTag("SetNicknameActivity", "nickname false");
            // An invalid or duplicate stored name is not shown, so the user starts from an empty
            // box.
            nicknameEditText.setText("");
            disableDoneButton();
            okImageView.setClickable(false);
            okImageView.setVisibility(View.INVISIBLE);
        }
    }

    final void checkDuplicate() {
        CustomThreadPool.getInstance().execute(
                new CancellableRunnable(new NetworkCheckRunnable(this)));
    }

    void disableDoneButton() {
        doneMenuItem.setEnabled(false);
    }

    void enableDoneButton() {
        doneMenuItem.setEnabled(true);
    }

    private void submitNickname(String nickname) {
        tipsDialog.show(this, getResources().getString(R.string.nickname_complete_progress_dialog_text));
        CustomThreadPool.getInstance().execute(
                new CancellableRunnable(new NicknameUpdateTask(this, nickname)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键：清除账号信息并回到登录页
            SettingManager.getInstance().clearLoginData();
            // Logout goes through the Facebook session with a callback on handler; the login data
            // is cleared first. Returning true afterwards stops the default back handling from
            // also running.
            FacebookSessionManager.getInstance().logout(new FacebookHandlerCallback(handler), this);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.nickname_done:
            // 设置昵称完成按钮点击
            LogUtil.printDebugTag("SetNicknameActivity", "Button  onClick");
            String submitNickname = nicknameEditText.getText().toString();
            // isEmpty guards a null stored name. Example: stored "bobo123" submitted unchanged
            // logs extra1 "0"; any other text logs "1". Both branches then submit.
            if (!TextUtils.isEmpty(nickname) && nickname.equals(submitNickname)) {
                // 如果修改昵称跟默认生成的昵称相同，则表明没有修改
                StatisticsData data = new StatisticsData();
                data.identifier = "username.modify";
                data.value = 1;
                data.extra1 = "0";
                StatisticsLogUtils.logAction(data);
            } else {
                StatisticsData data = new StatisticsData();
                data.identifier = "username.modify";
                data.value = 1;
                data.extra1 = "1";
                StatisticsLogUtils.logAction(data);
            }
            submitNickname(submitNickname);
            break;

        default:
            break;
        }

        return super.onMenuItemSelected(featureId, item);
    }

}
