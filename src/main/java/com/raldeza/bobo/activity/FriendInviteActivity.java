package com.raldeza.bobo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.raldeza.bobo.R;

import utils.common.ViewMapUtil;
import utils.common.ViewMapping;

/**
 * Writes the invite text (at most 140 characters) for an SNS friend who is not here yet. The text
 * goes back to the caller with "sns_id", "nickname" and "sns_type", which sends sns.invite.
 */
public class FriendInviteActivity extends BaseActivity {

    static class ViewHolder {
        @ViewMapping(ID = R.id.friend_invite_content_edt)
        public EditText contentEditText;

        @ViewMapping(ID = R.id.friend_invite_text_count_view)
        public TextView textCountView;
    }

    ViewHolder viewHolder = new ViewHolder();

    MenuItem submitItem;

    String content = "";

    private long snsId;

    private String nickname;

    private int snsType;

    public static void start(Activity activity, long snsId, String nickname, int snsType, int requestCode) {
        Intent intent = new Intent(activity, FriendInviteActivity.class);
        intent.putExtra("sns_id", snsId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sns_type", snsType);
        activity.startActivityForResult(intent, requestCode);
    }

    final void setSubmitEnabled(boolean enabled) {
        if (submitItem != null) {
            submitItem.setEnabled(enabled);
        }
    }

    final boolean isContentBlank() {
        return TextUtils.isEmpty(content) || content.trim().length() == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_invite_activity);
        ViewMapUtil.viewMapping(viewHolder, getWindow());
        snsId = getIntent().getLongExtra("sns_id", 0);
        nickname = getIntent().getStringExtra("nickname");
        snsType = getIntent().getIntExtra("sns_type", 1);
        setResult(RESULT_CANCELED, new Intent().putExtra("sns_id", snsId));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.friend_invite);
        viewHolder.contentEditText.addTextChangedListener(new InviteTextCountWatcher(this));
        String text = getString(snsType == 1 ? R.string.renren_invite_text : R.string.weibo_invite_text);
        viewHolder.contentEditText.setText("@" + nickname + " " + text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.nickname_actionbar, menu);
        submitItem = menu.findItem(R.id.nickname_done);
        submitItem.setTitle(R.string.friend_invite);
        submitItem.setEnabled(!isContentBlank() && content.length() <= 140);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nickname_done) {
            Intent data = new Intent();
            data.putExtra("sns_id", snsId);
            data.putExtra("nickname", nickname);
            data.putExtra("sns_type", snsType);
            data.putExtra("content", content);
            setResult(RESULT_OK, data);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
