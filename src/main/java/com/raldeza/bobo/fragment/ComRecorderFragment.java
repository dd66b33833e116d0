/*
 * Drives the voice-comment recording screen on top of the base recorder. onCreateView inflates the
 * layout, sets the progress maximum to 400 and the strength maximum to 200, and shows the reply
 * name when the arguments ask for it. onResume either finishes an existing recording or starts a
 * fresh session: it resets the counters, registers mHandler with the recorder, sends MSG_PROGRESS
 * and posts mStartTask after 200 ms. onPause undoes all of that and cancels any recording in
 * progress. The record button only stops recording, and cancelCurrentRecording asks for
 * confirmation through a dialog.
 */
package com.raldeza.bobo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.NotifySoundManager;

public class ComRecorderFragment extends BaseRecorderFragment implements View.OnClickListener {

	public static final int MSG_FLAG_RECORDING = R.id.publisher_recording_msg;
	private static final String TAG = "ComRecorderFragment";
	final void LOGD(String info) {
		if (!TextUtils.isEmpty(info)) {
			LogUtil.printDebugTag(TAG, info);
		}
	}
	public static final int _1MINUTE = 60;
	public static final int _55SECOND = 55;
	private static final int MSG_PROGRESS = 0;
	ImageView mRecordBtn = null;
	ImageView mImgRecord = null;
	/**
	 * Set to 400 in onCreateView and applied as the progress bar's maximum.
	 */
	int mMaxProgress = 0;
	private int mMaxStrength = 0;
	TextView mTvHint = null;
	ProgressBar mPgbRecord = null;

	/**
	 * Reset to 0 together with progressValue each time onResume begins a new session.
	 */
	int mLastTime = 0;

	private long mFeedId;
	NotifySoundManager mNotificationHelper = null;
	Handler mProgressHandler = null;
	int progressValue = 0;
	private Dialog mAlertDialog = null;
	boolean isFinish = false;
	public interface OnRecordCommentListener {
		void onTextBtnClick();
	}
	
	/**
	 * Registered with the recorder in onResume and unregistered in onPause, so it only receives
	 * recorder messages while the fragment is resumed.
	 */
	private Handler mHandler = new ComRecorderHandler(this);
	/**
	 * Posted on mProgressHandler 200 ms after onResume; removed in onPause and onDestroy so it
	 * cannot run once the fragment is leaving.
	 */
	private final Runnable mStartTask = new ComRecorderStartTask(this);
	Animation.AnimationListener listener = new ComRecorderAnimationListener(this);

	final void setStrength(int strength) {
		// Clamps before the ratio: with a maximum of 200, 250 becomes 200 for a ratio of 1.0, and
		// 50 gives 0.25. Before onCreateView the maximum is 0, so any positive input clamps to 0
		// and nothing is posted, which avoids a zero division.
		if (strength > mMaxStrength) {
			strength = mMaxStrength;
		}

		if (strength > 0) {
			final float intensityRatio = (float) strength / mMaxStrength;
			if (this.getActivity() != null) {
				// The level icon update is posted to the UI thread so the view change happens
				// there whichever thread calls setStrength.
				this.getActivity().runOnUiThread(new ComRecorderLevelIconTask(this, intensityRatio));
			}
		}
	}

	/**
	 * Ask the user to confirm cancelling the current recording, if any
	 * 
	 * @return true if the confirmation dialog was shown, false otherwise
	 */
	public boolean cancelCurrentRecording(int alertContentId) {
		// Shows nothing and returns false unless a recording is running and the fragment is
		// attached.
		if (isRecording() && getActivity() != null) {
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
			dlgBuilder.setMessage(alertContentId);
			dlgBuilder.setPositiveButton(R.string.publisher_recording_alert_delete,
					new ComRecorderDialogClickListener(this,alertContentId));
			dlgBuilder.setNegativeButton(R.string.publisher_recording_alert_cancel,
					new ComRecorderNoopDialogListener(this) );
			// Kept in a field so onDestroyView can dismiss a dialog that is still showing.
			mAlertDialog = dlgBuilder.create();
			mAlertDialog.show();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Notification helper
		mNotificationHelper = NotifySoundManager.getInstance(getActivity().getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_record_btn:
			if (isRecording()) {
				LOGD("[[StopRecording]]>>>>>>>>>>");
				stopRecording();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.comment_recorder_frag, container, false);
		mRecordBtn = (ImageView) view.findViewById(R.id.comment_record_btn);
		// The record button starts disabled, and onClick acts only when isRecording is true.
		mRecordBtn.setEnabled(false);
		mImgRecord = (ImageView) view.findViewById(R.id.comment_record_anim);
		mTvHint = (TextView) view.findViewById(R.id.comment_recorder_hint);
		mPgbRecord = (ProgressBar)view.findViewById(R.id.publisher_record_pgb);
		mMaxProgress = 400;
		mPgbRecord.setMax(mMaxProgress);
		mProgressHandler = new ComRecorderProgressHandler(this);
		mMaxStrength = 200;
		mRecordBtn.setOnClickListener(this);
		String replyName;
		boolean isCommentReply = false;
		// With no arguments, the reply name is empty, the comment-reply flag stays false and the
		// feed id stays 0.
		if(getArguments() != null){
			isCommentReply = getArguments().getBoolean("iscommentreply");
			replyName = getArguments().getString("reply name");
			mFeedId = getArguments().getLong("feed_id");
		}else{
			replyName = "";
		}
		// The reply header is shown only when the reply flag is set and the name is non-empty.
		if(isCommentReply && !TextUtils.isEmpty(replyName)){
			View replyLayout = view.findViewById(R.id.feed_detail_reply_name_layout);
			TextView replyText = (TextView)view.findViewById(R.id.feed_detail_reply_user_name_text);
			replyLayout.setVisibility(View.VISIBLE);
			replyText.setText(replyName);
		}
		LOGD("[[onCreateView]]");
		return view;
	}

	@Override
	public void onDestroy() {
		if(mProgressHandler != null){
			mProgressHandler.removeCallbacks(mStartTask);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterRecordingMessageHandler(mHandler);
		mProgressHandler.removeMessages(MSG_PROGRESS);
		mProgressHandler.removeCallbacks(mStartTask);
		// Cancelling rather than stopping makes the activity receive onCancelRecording instead of
		// onFinishRecording.
		if (isRecording()) {
			cancelRecording();
		}

		LOGD("[[onPause]]");
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * remove old messages in handler 
		 * and post a delayed runnable after 200ms
		 */
		if(getActivity() != null){
			// A path already exists here only from an earlier start or a restored saved state, so
			// the recording is finished and onFinishRecording is sent instead of a new session
			// starting.
			if (getPCMFilePath() != null) {
				stopRecording();
			} else {
				mLastTime = 0;
				progressValue = 0;
				registerRecordingMessageHandler(mHandler);
				mProgressHandler.sendEmptyMessage(MSG_PROGRESS);
				// Removing before posting leaves at most one pending start task, even after
				// repeated resumes.
				mProgressHandler.removeCallbacks(mStartTask);
				mProgressHandler.postDelayed(mStartTask, 200);
			}
		}
	}
}
