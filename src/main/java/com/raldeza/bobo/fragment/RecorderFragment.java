/*
 * Drives one audio recording session and its progress and level display. onResume registers a
 * message handler and starts a Timer, first after 200 ms and then every 100 ms. If no PCM path
 * exists yet, it posts StartRecordingTask after 200 ms; if one exists, it stops recording instead.
 * Tapping the record button stops a recording that is running. onPause undoes this: it unregisters
 * the handler, cancels the timer and cancels any recording still running. setStrength turns an
 * input level into a ratio for the level icon, which is updated on the UI thread.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.NotifySoundManager;

import java.util.Timer;
import java.util.TimerTask;

public class RecorderFragment extends BaseRecorderFragment implements OnClickListener {

    public static final String TALK_MODE = "talk_mode";
    public static final String COMMENT_MODE = "comment_mode";

    private static final String TAG = "RecorderFragment";

    public static final int _55SECOND = 55;
    public static final int _1MINUTE = 60;
    public static final int MSG_FLAG_RECORDING = R.id.publisher_recording_msg;

    /**
     * Stays 0 until onCreateView sets it to 200. It is the upper bound that setStrength clamps to
     * and divides by.
     */
    private int mMaxStrength = 0;
    ProgressBar mPgbRecord = null;
    ImageView mRecordBtn = null;
    ImageView mImgRecord = null;
    TextView mTvHint = null;
    public boolean mTalkMode = false;
    public boolean mCommentMode = false;
    /**
     * Set to 10 * 60 = 600 in onCreateView and used as the maximum of the progress bar.
     */
    int mMaxProgress;
    int mLastTime = 0;

    NotifySoundManager mNotificationHelper = null;
    Handler mProgressHandler = null;

    Timer mProgressTimer;

    TimerTask mProgressTimerTask;

    int progressValue = 0;

    private Dialog mAlertDialog = null;

    private Handler mHandler = new RecordingMessageHandler(this);

    private static final int MSG_PROGRESS = 0;

    private void LOGD(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.printDebugTag(TAG, msg);
        }
    }

    /**
     * Example: 250 is clamped to 200 and gives a ratio of 1.0, while 50 gives 0.25. Zero, negative
     * values, and any level before mMaxStrength is set post nothing, because clamping to 0 fails
     * the > 0 check. This also avoids a division by zero. A detached fragment is skipped.
     */
    final void setStrength(int progress) {
        if (progress > mMaxStrength) {
            progress = mMaxStrength;
        }
        if (progress > 0) {
            final float ratio = (float) progress / (float) mMaxStrength;
            if (getActivity() != null) {
                getActivity().runOnUiThread(new RecorderLevelIconTask(this, ratio));
            }
        }
    }

    /**
     * The dialog is kept in mAlertDialog so onDestroyView can dismiss it if it is still showing.
     */
    public void cancelCurrentRecording() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.widget_message_cancel);
            builder.setPositiveButton(R.string.publisher_recording_alert_delete,
                    new FinishOnClickListener(this));
            builder.setNegativeButton(R.string.publisher_recording_alert_cancel,
                    new NoOpClickListener(this));
            mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    /**
     * A cancelled Timer cannot schedule again, and a TimerTask can be scheduled only once. Both
     * are therefore created fresh here, after the old Timer is cancelled.
     */
    public void initProgressTask() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
        mProgressTimer = new Timer();
        mProgressTimerTask = new RecordProgressTimerTask(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNotificationHelper = NotifySoundManager.getInstance(getActivity().getApplicationContext());
        mNotificationHelper.playRecordStart();
    }

    @Override
    public void onClick(View v) {
        // A tap while nothing is recording does nothing.
        if (isRecording()) {
            LOGD("[[StopRecording]]>>>>>>>>>>");
            stopRecording();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mTalkMode = args.getBoolean(TALK_MODE);
        }
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.publisher_recorder_frag,
                container, false);
        mPgbRecord = (ProgressBar) rl.findViewById(R.id.record_pgb);
        mMaxProgress = 10 * 60;
        mPgbRecord.setMax(mMaxProgress);
        initProgressTask();
        mProgressHandler = new RecordProgressHandler(this);
        mRecordBtn = (ImageView) rl.findViewById(R.id.record_btn);
        // The record button starts disabled. Its click listener is set anyway, and onClick acts
        // only while recording.
        mRecordBtn.setEnabled(false);
        mImgRecord = (ImageView) rl.findViewById(R.id.publisher_record_anim);
        mTvHint = (TextView) rl.findViewById(R.id.publisher_recorder_hint);
        mRecordBtn.setOnClickListener(this);
        mMaxStrength = 200;
        LOGD("[[onCreateView]]");
        return rl;
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Clears any StartRecordingTask still pending, so recording cannot start after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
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
        // The handler is unregistered and the timer stopped before the recording is cancelled, so
        // no progress ticks or messages arrive for the cancelled session.
        super.onPause();
        unregisterRecordingMessageHandler(mHandler);
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
        if (mProgressTimer != null) {
            mProgressTimer.purge();
            mProgressTimer.cancel();
        }
        if (isRecording()) {
            cancelRecording();
        }
        LOGD("<========== onPause ");
    }

    @Override
    public void onResume() {
        super.onResume();
        registerRecordingMessageHandler(mHandler);
        // The time and progress counters reset on each resume, because the recording cancelled in
        // onPause begins again from zero.
        mLastTime = 0;
        progressValue = 0;
        LOGD("[[StartRecording]]>>>>>>>>>>");
        initProgressTask();
        // The first progress tick comes after 200 ms, then every 100 ms.
        mProgressTimer.scheduleAtFixedRate(mProgressTimerTask, 200, 100);
        if (getActivity() != null) {
            if (getPCMFilePath() == null) {
                Handler h = mHandler;
                // Earlier posts are cleared before the delayed start, so repeated resumes leave
                // only one StartRecordingTask pending.
                h.removeCallbacksAndMessages(null);
                h.postDelayed(new StartRecordingTask(this), 200L);
            } else {
                stopRecording();
            }
        }
        AudioManager audioM = (AudioManager) getActivity().getSystemService(
                Activity.AUDIO_SERVICE);
        audioM.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音乐音量
        audioM.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前音乐音量
        LOGD("==========> onResume ");
    }

}
