/*
 * Screen where the user types feedback and sends it from an action-bar done item. submitFeedback
 * checks the text, sets submitting, shows a loading TipsDialog and queues a FeedbackSubmitTask on
 * CustomThreadPool. resultHandler, a FeedbackHandler bound to this activity, and
 * FeedbackTextWatcher, attached in onCreate, also receive this activity. Leaving with unsent text
 * asks for confirmation through showDiscardDialog.
 */
package com.raldeza.bobo.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;

public class FeedbackActivity extends BaseActivity {
	private EditText feedbackEdit;
	private MenuItem doneMenuItem;
	private final String tag = "Feedback";
	ToastHelper toast;
	Context context;
	boolean submitting;
	/**
	 * Text of up to 2000 characters is accepted. At 2001 or more, submitFeedback returns without
	 * feedback to the user.
	 */
	private int maxLength = 2000;
	TipsDialog loadingDialog;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
	 * posts.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	Handler resultHandler = new FeedbackHandler(FeedbackActivity.this);


	/**
	 * Does nothing until onCreateOptionsMenu has stored the done item.
	 */
	void setDoneEnabled(boolean enabled) {
		if (doneMenuItem != null) {
			if (enabled) {
				doneMenuItem.setEnabled(true);
			} else {
				doneMenuItem.setEnabled(false);
			}
		}
	}

	final void logMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			LogUtil.printDebugTag(tag, message);
		}
	}

	/**
	 * Path for the up arrow. It asks before leaving only when there is text and no send is in
	 * progress.
	 */
	private void handleBack(){
		if (!TextUtils.isEmpty(feedbackEdit.getText().toString()) && !submitting) {
			showDiscardDialog();
		} else {
			finish();
		}
	}

	/**
	 * Returns silently on empty or over-long text. submitting is set before the task is queued, so
	 * from then on handleBack finishes without the discard prompt, until a failed send clears it.
	 */
	private void submitFeedback(){
		context = this;
		String content = feedbackEdit.getText().toString();
		if (TextUtils.isEmpty(content) || content.length() > maxLength) {
			return;
		}
		submitting = true;
		//展示loading
		loadingDialog = TipsDialog.getInstance();
		loadingDialog.show(this, "\u53d1\u9001\u4e2d...");

		// The content string is passed into the task, which runs off the UI thread with a
		// reference to this activity.
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new FeedbackSubmitTask(FeedbackActivity.this, content)));
	}


	protected void showDiscardDialog() {
		// Yes goes to FinishActivityClickListener and No goes to NoOpClickListener, both bound to
		// this activity.
		new AlertDialog.Builder(FeedbackActivity.this)
				.setTitle(R.string.title_alert_dialog)
				.setMessage(R.string.message_feedback_return)
				.setPositiveButton(R.string.btn_yes,
						new FinishActivityClickListener(this))
				.setNegativeButton(R.string.btn_no, new NoOpClickListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);
		context = this;
		toast = ToastHelper.getInstance(context);
		// ---------------action bar config----------------\\
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.topbar_feedback);
		actionBar.setIcon(R.drawable.actionbar_logo);
		// ---------------action bar config end----------------\\
		feedbackEdit = (EditText) findViewById(R.id.setting_feedback_editText);
		// The watcher is given this activity so it can act on each edit.
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(FeedbackActivity.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.setting_feedback_actionbar, menu);
		// The done item is the first item of the inflated menu. It starts disabled.
		doneMenuItem = menu.getItem(0);
		setDoneEnabled(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike handleBack, this path does not check submitting. Returning true consumes the key,
		// so the default back handling does not finish the screen as well.
		if (keyCode == KeyEvent.KEYCODE_BACK ||  keyCode ==   KeyEvent.KEYCODE_HOME) {
			if (!TextUtils.isEmpty(feedbackEdit.getText().toString())) {
				showDiscardDialog();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			// Both cases still return the result of super.
			case android.R.id.home:
				handleBack();
				break;
			case R.id.setting_feedback_action_done:
				submitFeedback();
				break;
			default:
				break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
