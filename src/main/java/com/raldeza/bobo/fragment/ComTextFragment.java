/*
 * Lets the user type a text comment or a reply of up to 140 characters and hands the text to the
 * hosting activity. onCreateView reads the reply flag, reply name, feed id, reply-to user ids and
 * feed type from the arguments, wires both top-bar images to onClick and registers the fragment as
 * the EditText's own TextWatcher. afterTextChanged keeps the post button, the counter and the
 * textChanged flag in step with the text. onClick uses textChanged to decide whether cancelling
 * needs a confirmation dialog, and on post it logs a statistics event before calling the
 * activity's onSubmitComment.
 */
package com.raldeza.bobo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

import java.util.List;

/**
 * Screen for writing a text comment or a reply. The hosting activity must implement
 * ComTextFragment.OnTextCommentPublishListener, because submitting casts getActivity() to it.
 */
public class ComTextFragment extends Fragment implements TextWatcher,
		View.OnClickListener {
	private static final String TAG = "ComTextFragment";
	public static final int _1MINUTE = 60;
	private ImageView mPostImg = null;
	private ImageView mCancelImg = null;
	private EditText mEtComment = null;
	private TextView mEtCommentLimit = null;
	private Dialog mDialog = null;
	/**
	 * True while the text has at least one non-whitespace character or is over the limit; onClick
	 * reads it to decide whether cancel asks for confirmation, and textIsChanged exposes it.
	 */
	private boolean textChanged = false;
	private boolean isCommentReply = false;
	/**
	 * Set on the first tap of the post button and not reset anywhere in this class, so later taps
	 * do nothing.
	 */
	private boolean isClick = false;
	private String submitText = null;
	private List<Long> mReplyToUserIds = null;
	private String mFromFeedType = null;
	public long mFeedId;

	public static final String KEY_IS_COMMENT_REPLY = "iscommentreply";
	public static final String KEY_REPLY_NAME = "reply name";
	/**
	 * Shown after the slash in the counter; any length above it disables posting and turns the
	 * typed count red.
	 */
	private static final int DESCRIPTION_LIMIT = 140;

	private void LOGD(String msg) {
		if (!TextUtils.isEmpty(msg))
			LogUtil.printDebugTag(TAG, msg);
	}
	
	/**
	 * Drops the reference only when the dialog is still showing, so a dialog that was already
	 * closed keeps its reference.
	 */
	final void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Uses the EditText's window token, so it needs both an attached activity and a view created
	 * by onCreateView.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				mEtComment.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

    @Override
	public void afterTextChanged(Editable s) {
		// Example: "   " gives l = 3 and count = 3, so the whitespace-only branch disables posting
		// and clears textChanged. 141 letters take the over-limit branch instead.
		int l = s.length();
		int count = 0;
		if (l == 0) {
			textChanged = false;
			mPostImg.setEnabled(false);
			mPostImg.setImageResource(R.drawable.actionbar_ic_finish_disable);
			mEtCommentLimit.setText(l + "/" + DESCRIPTION_LIMIT);
		}

		if (l > 0) {
			for (int i = 0; i < l; i++)
				if (Character.isSpace(s.charAt(i)) || s.charAt(i) == '\n')
					count++; // 统计窜中的空格个数

			// The limit is checked before the whitespace test, so 141 spaces still show a red
			// counter and keep textChanged true. Cancel then asks for confirmation even though
			// posting is off.
			if (l > DESCRIPTION_LIMIT) { // content is longer than limit
				textChanged = true;
				mPostImg.setEnabled(false);
				mPostImg.setImageResource(R.drawable.actionbar_ic_finish_disable);
				String countStr = "" + l;
				// Only the typed count is coloured: for "141/140", len is 3, so the red span
				// covers "141".
				int len = countStr.length();
				SpannableString str = new SpannableString(countStr + "/"
						+ DESCRIPTION_LIMIT);   
				str.setSpan(new ForegroundColorSpan(Color.RED), 0, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mEtCommentLimit.setText(str);
			} else if (count == l) { // only have space or '\n'
				textChanged = false;
				mPostImg.setEnabled(false);
				mPostImg.setImageResource(R.drawable.actionbar_ic_finish_disable);
				mEtCommentLimit.setText(l + "/" + DESCRIPTION_LIMIT);
			} else {
				mPostImg.setEnabled(true);
				mPostImg.setImageResource(R.drawable.topbar_btn_finish);
				textChanged = true;
				mEtCommentLimit.setText(l + "/" + DESCRIPTION_LIMIT);
			}

		}

	}

    @Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	/**
	 * show() displays the dialog before it is returned. The positive button's listener also
	 * receives the message resource id.
	 */
	public Dialog createAlertDialog(int title, int content) {
        return new AlertDialog.Builder(getActivity()).setMessage(
				content).setPositiveButton(R.string.comment_text_alert_right,
				new ComTextCancelDialogListener(this,content))
				.setNegativeButton(R.string.comment_text_alert_left,
						new ComTextDismissDialogListener(this)).show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_left_btn:

			if (textChanged) {
				mDialog = createAlertDialog(R.string.title_alert_dialog,
						R.string.message_cancel_comment);
			} else {
				if (getActivity() != null) {
					getActivity().finish();
					getActivity().overridePendingTransition(
							R.anim.slide_in_from_bottom,
							R.anim.slide_out_to_bottom);
				}
			}
			break;
		case R.id.comment_right_btn:
			// Guards against a double submit; the flag is set before the activity is checked, so a
			// tap while detached also uses up the single submit.
			if (!isClick) {
				isClick = true;
				if (getActivity() != null) {
					submitText = mEtComment.getText().toString();
					LOGD(">>>>>>>>>>>>>>>>>>>>>>submitText" + submitText);

					// For a reply, extra4 holds the number of reply-to users and extra5 the feed
					// type. For a new comment, the feed type moves to extra4.
					if(isCommentReply){
						StatisticsData mStatisticsData = new StatisticsData(); 
						mStatisticsData.identifier = "comment.reply";
						mStatisticsData.value = 0;
						mStatisticsData.extra1 = "text";
						mStatisticsData.extra2= "0";
						mStatisticsData.extra3 = mFeedId + "";
						if(mReplyToUserIds != null){
							mStatisticsData.extra4 = mReplyToUserIds.size()+"";
						}
						if(!TextUtils.isEmpty(mFromFeedType)){
							mStatisticsData.extra5 = mFromFeedType;
						}
						StatisticsLogUtils.logAction(mStatisticsData);
					}else{
						StatisticsData mStatisticsData = new StatisticsData(); 
						mStatisticsData.identifier = "comment.publish";
						mStatisticsData.value = 0;
						mStatisticsData.extra1 = "text";
						mStatisticsData.extra2= "0";
						mStatisticsData.extra3 = mFeedId + "";
						if(!TextUtils.isEmpty(mFromFeedType)){
							mStatisticsData.extra4 = mFromFeedType;
						}
						StatisticsLogUtils.logAction(mStatisticsData);
					}
                    ((ComTextFragment.OnTextCommentPublishListener) getActivity()).onSubmitComment(submitText);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout root = (RelativeLayout) inflater.inflate(
				R.layout.comment_text_frag, container, false);
		String replyName = "";
		// Without arguments the defaults stay: not a reply, empty reply name, feed id 0 and no
		// reply-to ids.
		if (getArguments() != null) {
			isCommentReply = getArguments().getBoolean(KEY_IS_COMMENT_REPLY);
			replyName = getArguments().getString(KEY_REPLY_NAME);
			mFeedId = getArguments().getLong("feed_id");
			// Unchecked cast; the list is null when the key is missing, which the reply statistics
			// branch checks for.
			mReplyToUserIds =  (List<Long>) getArguments().getSerializable("reply_to_user_ids");
			mFromFeedType = getArguments().getString("from_feed_type");
		}
		mEtComment = (EditText) root.findViewById(R.id.comment_edittext);
		mEtCommentLimit = (TextView) root
				.findViewById(R.id.comment_text_limit);
		mCancelImg = (ImageView) root.findViewById(R.id.comment_left_btn);
		mPostImg = (ImageView) root.findViewById(R.id.comment_right_btn);
		// Posting starts disabled until afterTextChanged sees text that is not only whitespace.
		mPostImg.setEnabled(false);
		mPostImg.setImageResource(R.drawable.actionbar_ic_finish_disable);
		mCancelImg.setOnClickListener(this);
		mPostImg.setOnClickListener(this);
		mEtComment.addTextChangedListener(this);
		mEtComment.requestFocus();
		TextView title = (TextView) root.findViewById(R.id.comment_topbar_title);
		// The title is replaced only for a reply with a non-empty name; otherwise the layout's own
		// title stays.
		if (isCommentReply && !TextUtils.isEmpty(replyName)) {
			LogUtil.printDebugTag("lx","reply to "+replyName);
			title.setText(getResources().getString(R.string.reply_someone, replyName));
		}
		return root;
	}

	// VALIDITY CHECK
	public boolean textIsChanged() {
		return textChanged;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

    public interface OnTextCommentListener {
        public void backToRecordComment(View v);
    }

    public interface OnTextCommentPublishListener
    {
      /**
       * Receives the text exactly as typed, with leading and trailing whitespace kept.
       */
      public void onSubmitComment(String content);
    }
}
