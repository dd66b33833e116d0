/*
 * Drives a short voice-post screen opened from the home widget. The first resume starts recording,
 * stopping switches to an editing view, and from there the user can replay the clip, type a
 * description and pick two sharing targets before publish submits a FeedPublishItem and finishes.
 * pendingState decides on each resume whether to start recording or restore the saved description,
 * and playState decides whether the play button starts or stops playback. mainHandler is
 * registered with the recorder and the following-list model, progressHandler ticks the record
 * progress, and confirmation dialogs tracked in currentDialog guard reset, cancel and connecting
 * an expired sharing account. Unless publish ran, onDestroy deletes the recorded file.
 */
package com.raldeza.bobo.appwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.audio.AudioPlayer;
import com.raldeza.bobo.filter.AudioRecorder;
import com.raldeza.bobo.filter.ProcessListener;
import com.raldeza.bobo.filter.SoundFilterException;
import com.raldeza.bobo.filter.SoundProcessor;
import com.raldeza.bobo.recorder.effect.Effect;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.model.at_list.AtItem;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.ugcpublish.FeedPublishItem;
import com.raldeza.bobo.ugcpublish.FileDeleter;
import com.raldeza.bobo.ugcpublish.PublishJsonUtils;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.NotifySoundManager;
import com.raldeza.bobo.utils.ProximitySensorMonitor;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.view.DbIMERelativeLayout;
import com.raldeza.bobo.view.OnChangedListener;
import com.raldeza.bobo.view.SoftInputListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class WidgetPublisherActivity extends Activity implements View.OnClickListener, SoftInputListener,
        OnChangedListener {

    private Context context;
    private DbIMERelativeLayout fullLayout;
    ImageView recordButton;
    ImageView stopButton;
    private ImageView resetButton;
    private ImageView cancelButton;
    private ImageView sendButton;
    ImageView playButton;
    private ImageView topbarLogo;
    private ImageView backButton;
    private TextView titleText;
    TextView recordText;
    EditText messageEdit;
    TextView restNumText;
    private TextView maxNumText;
    private ImageView renrenButton;
    private ImageView weiboButton;
    private TextView shareToText;
    private RelativeLayout playLayout;
    private RelativeLayout bottomBarLayout;
    RelativeLayout publisherWhole;
    RelativeLayout messageLayout;

    /**
     * RECORDING and EDITING are values for pendingState and setViewState; PLAYING and STOPPED are
     * values for playState. All four differ, so a check against one pair never matches the other.
     */
    private final int RECORDING = 10;
    private final int EDITING = 11;
    private final int PLAYING = 3;
    private final int STOPPED = 4;

    /**
     * Created in onCreate, handed request codes 1 and 2 in onActivityResult and released in
     * onDestroy.
     */
    AuthorizeModel activityResultHelper = null;
    boolean weiboShared, renrenShared;
    private PublishResultReceiver authReceiver = null;
    TipsDialog tipsDialog = TipsDialog.getInstance();
    ToastHelper toastManager;
    ProgressBar recordProgress = null;
    ProgressBar playProgress = null;
    Handler progressHandler = null;
    /**
     * Cleared to 0 in finishRecording when a recording ends.
     */
    int elapsedTicks = 0;
    /**
     * The confirmation dialog on screen, if any. Each dialog button clears it before running its
     * task, and dismissDialog closes it before a new one replaces it.
     */
    private Dialog currentDialog = null;
    ProximitySensorMonitor audioPlayer = null;
    private AudioManager audioManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Set to 400 in onCreate and used as the record progress bar's maximum.
     */
    int maxRecordProgress = 0;
    /**
     * Upper bound used by updateRecordProgress, set to 200 in onCreate. While it is still 0, every
     * progress value clamps to 0 and nothing is posted.
     */
    private int maxProgressValue = 0;
    int recordCount = 0, volumeLevel = 70;
    int maxDescriptionLength = 70;
    /**
     * Starts as EDITING. onCreate's resetRecordState switches it to RECORDING so the first
     * onResume records, and showRecordingState sets it back to EDITING so later resumes only
     * restore the description.
     */
    private int pendingState = EDITING;
    int playState = STOPPED;
    /**
     * dirty turns true in showEditState once a recording is finished and false when a new one
     * starts; it picks the wording of the cancel dialog. publishFlag goes to setUploaded on
     * publish.
     */
    private boolean dirty = false, publishFlag = false;
    String messageText = null;
    int defaultMarginTop = 0, descriptionHeight = 0, widgetHeight = 0, editDescriptionHeight = 0;
    AudioRecorder recorder = null;
    /**
     * Name of the recording that is played, published and deleted. A null or empty value makes
     * decodePcm do nothing.
     */
    String pcmFileName = null;
    private int audioSessionId = 0;
    private boolean pendingReset = false;
    private SoundProcessor pcmDecoder = null;
    /**
     * While true, onDestroy deletes the file named by pcmFileName; publish sets it false before
     * finishing so the submitted file is left in place.
     */
    private boolean keepDraft = true;
    int playPosition = 0;

    OwnFollowingModel followingModel = null;

    /**
     * Filled by addAtItems, then cleared and set to null in onDestroy.
     */
    private List<AtItem> atItems = new ArrayList<AtItem>();



    /**
     * Shows a two-button alert and returns it so the caller can keep it in currentDialog. Either
     * button clears currentDialog first and then runs its task if that task is non-null.
     */
    private Dialog showConfirmDialog(int title, int message,
                                     int confirmString, int cancelString,
                                     Runnable confirmTask, Runnable cancelTask) {
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentDialog = null;
                        if (confirmTask != null) {
                            confirmTask.run();
                        }
                    }
                })
                .setNegativeButton(cancelString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentDialog = null;
                        if (cancelTask != null) {
                            cancelTask.run();
                        }
                    }
                }).show();
    }

    /**
     * Static bridge that forwards the list to addAtItems.
     */
    static void access$4700(WidgetPublisherActivity activity, List list) {
        activity.addAtItems(list);
    }

    /**
     * Copies each non-null friend into a new AtItem and appends it. A null list adds nothing, null
     * entries are skipped and duplicates are kept.
     */
    void addAtItems(List<FriendItem> friendItemList) {
        if (friendItemList != null) {
            for (FriendItem item : friendItemList) {
                if (item == null) {
                    continue;
                }

                AtItem atItem = new AtItem(item.userId, item.nickname, item.photoUrl, item.gender);
                atItems.add(atItem);
            }
        }
    }

    void setSendEnabled(boolean enabled){
        if(enabled){
            sendButton.setEnabled(true);
        }else{
            sendButton.setEnabled(false);
        }
    }

    /**
     * RECORDING shows the recorder controls, the logo and the cancel button, and hides the
     * editing, sharing and playback views. EDITING does the reverse and shows the back button and
     * title instead. Any other value changes nothing.
     */
    private void setViewState(int state) {
        if (state == RECORDING) {
            recordProgress.setVisibility(View.VISIBLE);
            recordText.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            messageEdit.setVisibility(View.GONE);
            shareToText.setVisibility(View.GONE);
            renrenButton.setVisibility(View.GONE);
            weiboButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
            restNumText.setVisibility(View.GONE);
            maxNumText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            playProgress.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
            // Entering the recording view discards any description typed earlier.
            messageEdit.setText("");
            topbarLogo.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            
        } else if (state == EDITING) {
            recordButton.setVisibility(View.GONE);
            recordText.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            messageEdit.setVisibility(View.VISIBLE);
            restNumText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            maxNumText.setVisibility(View.VISIBLE);
            recordProgress.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
            showShareViews(); 
            backButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            topbarLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnChanged(View v, boolean checkState) {
    }

    /**
     * Clamps progress to maxProgressValue and turns it into a fraction for
     * RecordLevelBackgroundRunnable on the UI thread. With the maximum of 200, a value of 50 gives
     * 0.25 and 250 clamps to 200, giving 1.0. Zero or negative values post nothing.
     */
    final void updateRecordProgress(int progress) {
        if (progress > maxProgressValue) {
            progress = maxProgressValue;
        }

        if (progress > 0) {
            final float percent = (float) progress / (float) maxProgressValue;
            runOnUiThread(new RecordLevelBackgroundRunnable(this, percent));
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
    }

    /**
     * Static bridge that forwards to setSendEnabled.
     */
    static void access$5500(WidgetPublisherActivity activity, boolean enabled) {
        activity.setSendEnabled(enabled);
    }

    protected void showToast(String text) {
        ToastHelper.getInstance(getApplicationContext()).showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * Runs the current effect over the recording from the given time and stores the returned
     * length. A null or empty file name does nothing. Failures clear pcmLength and stop the play
     * state.
     */
    protected void decodePcm(int time) {
        if (!TextUtils.isEmpty(pcmFileName)) {
            try {
                final Effect mCurrentEffect = EffectManager.getInstance(getApplicationContext()).getEffect(null);
                // startPlayback reads pcmLength right after this call and shows the play progress
                // only when it is positive.
                pcmLength = pcmDecoder.startProcessing(mCurrentEffect, pcmFileName, time, pcmCallback);
            } catch (FileNotFoundException e) {
                pcmLength = 0;
                playState = STOPPED;
            } catch (SoundFilterException e) {
                pcmLength = 0;
                playState = STOPPED;
            }
        }
    }

    private void refreshShareViews() {
        updateRenrenIcon();
        updateWeiboIcon();
        showShareViews();
    }

    /**
     * Stops the decoder only when it exists and reports running, so callers may use it in any
     * state, including before onCreate has built the decoder.
     */
    protected void stopDecoding() {
        if (pcmDecoder != null && pcmDecoder.isRunning()) {
            pcmDecoder.stop();
        }
    }

    /**
     * Length returned by the last decode. It is reset to 0 on a decode failure and when a new
     * recording starts.
     */
    int pcmLength;
    private ProcessListener pcmCallback = new UploadProgressListener(this);

    /**
     * Stops decoding before releasing the recorder's audio record. onResume calls it before any
     * new recording starts, and onDestroy calls it on teardown.
     */
    protected void releaseRecorder() {
        stopDecoding();

        if (recorder != null) {
            recorder.releaseAudioRecord();
        }
    }

    /**
     * Re-initialises the shared AudioPlayer track, keeps its session id and clears pendingReset.
     */
    protected void initAudioSession() {
        audioSessionId = AudioPlayer.getInstance().initTrack();
        pendingReset = false;
    }

    /**
     * Passes the buffer straight to the shared AudioPlayer singleton.
     */
    protected void feedAudioData(byte[] data, int size, int queue) {
        final AudioPlayer p = AudioPlayer.getInstance();
        p.write(data, size, queue);
    }

    /**
     * Arms the next onResume to start recording and clears publishFlag.
     */
    final void resetRecordState() {
        pendingState = RECORDING;
        publishFlag = false;
    }

    @Override
    protected void onActivityResult(final int id, final int code, final Intent data) {
        // Request code 1 goes to the Renren handler and 2 to the Weibo handler. Every code, these
        // two included, still reaches super.
        switch (id) {
            case 1:
                activityResultHelper.onRenrenResult(id, code, data);
                break;
            case 2:
                activityResultHelper.onWeiboResult(id, code, data);
                break;
        }

        super.onActivityResult(id, code, data);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both open the cancel dialog. The weibo case has no break and falls into
        // default, which does nothing more.
        switch (v.getId()) {
            case R.id.widget_topbar_btn_back: {
                showCancelDialog();
            }
            break;
            case R.id.widget_topbar_btn_cancel: {
                showCancelDialog();
            }
            break;
            case R.id.widget_imgView_stop:
                stopRecording();
                break;
            case R.id.widget_play_lyt:
                togglePlay();
                break;
            case R.id.widget_imageView_reset:
               showResetDialog();
                break;
            case R.id.widget_topbar_right_btn:
                publish();
                break;
            case R.id.widget_imageView_share_renren:
               toggleRenren();
                break;
            case R.id.widget_imageView_share_weibo:
                toggleWeibo();
            default:
                break;
        }
    }

    /**
     * Picks the selected or normal drawable to match weiboShared; the else-if covers the only
     * other value.
     */
    final void updateWeiboIcon() {
        if (weiboShared) {
            weiboButton.setImageResource(R.drawable.publisher_info_weibo_selected);
        } else if (!weiboShared) {
            weiboButton.setImageResource(R.drawable.publisher_info_weibo_normal);
        }
    }

    final void updateRenrenIcon() {
        if (renrenShared) {
            renrenButton.setImageResource(R.drawable.publisher_info_renren_selected);
        } else if (!renrenShared) {
            renrenButton.setImageResource(R.drawable.publisher_info_renren_normal);
        }
    }

    /**
     * Sharing-account bind callback, given this activity.
     */
    AuthCallback shareListener = new SnsBindListener(this);


    /**
     * Plays the end sound and then finishes the recording, which switches the screen to the
     * editing view.
     */
    private void stopRecording() {
        NotifySoundManager.getInstance(getApplicationContext()).playRecordEnd();
        finishRecording();
    }

    private void showShareViews() {
        renrenButton.setVisibility(View.VISIBLE);
        weiboButton.setVisibility(View.VISIBLE);
        shareToText.setVisibility(View.VISIBLE);
    }

    private void showResetDialog() {
        // Any running playback is stopped before the reset question is asked.
        if (pendingReset || playState == PLAYING) {
            pendingReset = false;
            playState = STOPPED;
            stopPlayback();
        }

        // Confirm runs ResetStateRunnable and cancel runs NoOpRunnableA.
        final Runnable okTask = new ResetStateRunnable(this), cancelTask = new NoOpRunnableA(this);
        // Closes any previous dialog so currentDialog refers only to the one about to be shown.
        dismissDialog();
        currentDialog = showConfirmDialog(R.string.title_alert_dialog, R.string.widget_message_record_reset,
                R.string.widget_alert_btn_yes, R.string.widget_alert_btn_no, okTask, cancelTask);
    }

    /**
     * Turning sharing off is immediate. Turning it on with an expired token leaves weiboShared
     * false here and asks the user to connect, running ShareWbClickTask on confirm. With a valid
     * token it turns on at once.
     */
    private void toggleWeibo() {
        if (weiboShared) {
            weiboShared = false;
            updateWeiboIcon();
        } else if (!weiboShared) {
            if (SettingManager.getInstance().isWeiboTokenExpired()) {
                final Runnable doTask = new ShareWbClickTask(this), cancelTask = new NoOpRunnableB(this);
                currentDialog = showConfirmDialog(R.string.widget_twitter_alert_dialog_title, R.string.widget_twitter_alert_message,
                        R.string.widget_alert_btn_connect, R.string.widget_alert_btn_cancel, doTask, cancelTask);
            } else {
                weiboShared = true;
                updateWeiboIcon();
            }
        }
    }

    /**
     * Same flow as toggleWeibo, applied to the Renren flag and token, with ShareRrClickTask on
     * confirm.
     */
    private void toggleRenren() {
        if (renrenShared) {
            renrenShared = false;
            updateRenrenIcon();
        } else if (!renrenShared) {
            if (SettingManager.getInstance().isRenrenTokenExpired()) {
                final Runnable doTask = new ShareRrClickTask(this), cancelTask = new NoOpRunnableC(this);
                currentDialog = showConfirmDialog(R.string.widget_facebook_alert_dialog_title, R.string.widget_facebook_alert_message,
                        R.string.widget_alert_btn_connect, R.string.widget_alert_btn_cancel, doTask, cancelTask);
            } else {
                renrenShared = true;
                updateRenrenIcon();
            }
        }
    }

    /**
     * Builds the feed item from the default effect name, the recorded file and its measured
     * duration, the current time and a new unique id. It then stores the share choices, submits
     * the item to publisher 1, logs a widget.rec statistic and finishes.
     */
    private void publish() {
        hideKeyboard();
        // Any running decode is stopped before the file is measured and handed over.
        stopDecoding();
        final int duration = StorageUtils.getAudioDuration(pcmFileName);
        final FeedPublishItem publishItem = new FeedPublishItem(EffectManager.getInstance(getApplicationContext()).getDefaultEffectName(), pcmFileName,
                duration, System.currentTimeMillis(), false, PublishJsonUtils.generateUniqueId(), 0L);
        ArrayList<WithFriend> list = new ArrayList<WithFriend>();
        // The formatted text is stored back in messageText, so the description and the statistic's
        // emptiness test both use it.
        messageText = UgcPublishManager.formatText(messageText);
        publishItem.setDescription(messageText);
        publishItem.setAtItems(list);
        // The share flags are written to settings and the item reads them back. onCreate loads the
        // same settings, so this choice becomes the default for the next widget post.
        SettingManager.getInstance().setRenrenShareWhenPublishing(renrenShared);
        SettingManager.getInstance().setWidgetShareWeibo(weiboShared);
        publishItem.setFbShareEnabled(SettingManager.getInstance().isRenrenShareWhenPublishing());
        publishItem.setTwShareEnabled(SettingManager.getInstance().isWidgetShareWeibo());
        publishItem.setUploaded(publishFlag);
        publishItem.setReadyForUpload(true);

        UgcPublishManager.getInstance(getApplicationContext()).getPublisher(1).submitItem(publishItem);
        StatisticsData mData = new StatisticsData();
        mData.identifier = "widget.rec";
        mData.value = duration;
        // extra1 is "1" when the formatted description is non-empty and "0" otherwise.
        if(!TextUtils.isEmpty(messageText)){
            mData.extra1 = "1";
        }else{
            mData.extra1 = "0";
        }
        mData.extra2 = "public";
        // extra3 encodes the share targets: Renren only gives "1", Weibo only "2", both "3" and
        // neither "0".
        if(publishItem.isFbShareEnabled() &&  publishItem.isTwShareEnabled()){
            mData.extra3 = "3";
        }else if(!publishItem.isFbShareEnabled() && publishItem.isTwShareEnabled()){
            mData.extra3 = "2";
        }else if(publishItem.isFbShareEnabled() && !publishItem.isTwShareEnabled()){
            mData.extra3 = "1";
        }else{
            mData.extra3 = "0";
        }
        StatisticsLogUtils.logAction(mData);
        
        // Cleared so onDestroy keeps the file that was just submitted.
        keepDraft = false;
        finish();
    }

    /**
     * Before any recording is finished, dirty is false and the dialog asks yes or no. After one is
     * finished it shows the post-cancel message with delete and cancel buttons. Either way confirm
     * runs FinishActivityRunnable and cancel runs NoOpRunnableD.
     */
    private void showCancelDialog() {
        int message = 0, confirm = 0, cancel = 0;
        if (!dirty) {
            message = R.string.widget_message_cancel;
            confirm = R.string.widget_alert_btn_yes;
            cancel = R.string.widget_alert_btn_no;
        } else if (dirty) {
            message = R.string.widget_message_post_cancel;
            confirm = R.string.widget_alert_btn_delete;
            cancel = R.string.widget_alert_btn_cancel;
        }
        dismissDialog();
        currentDialog = showConfirmDialog(R.string.title_alert_dialog, message, confirm, cancel,
                new FinishActivityRunnable(this), new NoOpRunnableD(this));

    }

    /**
     * Dismisses only a dialog that is still showing. Otherwise currentDialog is left as it is.
     */
    private void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Only PLAYING and STOPPED act; any other playState leaves the play button inert.
     */
    private void togglePlay() {
        switch (playState) {
            case PLAYING:
                stopPlayback();
                break;
            case STOPPED:
                startPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Sets STOPPED first, then hides the play progress, pauses audioPlayer, stops decoding and
     * restores the play icon. Calling it when already stopped repeats the same steps.
     */
    private void stopPlayback() {
        playState = STOPPED;

        playProgress.setVisibility(View.GONE);
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        stopDecoding();
        playButton.setImageResource(R.drawable.widget_ic_play);
    }

    private void startPlayback() {
        // PLAYING is set before decoding because decodePcm may change it to STOPPED on a missing
        // file or a filter error. The check below then turns that into a full stop.
        playState = PLAYING;
        stopDecoding();
        decodePcm(0);
        // With an empty pcmFileName, decodePcm returns without change, so playState stays PLAYING
        // and the stop icon is shown.
        if (playState != PLAYING) {
            stopPlayback();
            return;
        }

        if (audioPlayer != null) {
            audioPlayer.resume();
        }

        if(pcmLength > 0){
            LogUtil.printDebugTag("Widget Publisher", "[[mPCMLength]]>>>>>>>>>>>>>" + pcmLength);
            playProgress.setVisibility(View.VISIBLE);
        }

        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.widget_ic_stop);
    }

    /**
     * Resets both progress bars, switches to the editing view, enables send, resets the character
     * counters and marks the post dirty.
     */
    private void showEditState() {
        playProgress.setProgress(0);
        recordProgress.setProgress(0);
        setViewState(EDITING);
        setSendEnabled(true);
        restNumText.setText("0");
        maxNumText.setText(getResources().getString(R.string.widget_description_max_num));
        dirty = true;
    }

    /**
     * Pauses playback, forces normal audio mode and switches to the recording view. It then plays
     * the start sound and, 200 ms later, runs PrepareRecorderRunnable with a new file name.
     */
    final void startRecording() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }

        if(audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL){
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        showRecordingState();
        // The file is named after the current time in milliseconds, so a time of 12345 gives
        // 12345.dubpcm.
        String fileName = System.currentTimeMillis() + ".dubpcm";
        pcmLength = 0;
        NotifySoundManager.getInstance(getApplicationContext()).playRecordStart();
        if(mainHandler != null){
            mainHandler.postDelayed(new PrepareRecorderRunnable(this, fileName), 200);
        }
    }

    /**
     * Message 0 starts the record ticks in progressHandler; finishRecording and onPause remove it.
     * pendingState becomes EDITING so a later resume does not start another recording.
     */
    private void showRecordingState() {
        recordProgress.setProgress(0);
        playProgress.setProgress(0);
        setViewState(RECORDING);
        progressHandler.sendEmptyMessage(0);
        pendingState = EDITING;
        dirty = false;
        recordText.setText(R.string.widget_textView_recording);
        setSendEnabled(false);
    }

    Handler mainHandler = new PublisherMessageHandler(this);

    /**
     * Stops the recorder if one exists and stores its isRecording result in settings. It then
     * clears the tick count and pending ticks and shows the editing view, even when nothing was
     * recording.
     */
    final void finishRecording() {


        if (recorder != null) {
            recorder.stopRecording();
            SettingManager.getInstance().setRecording(recorder.isRecording());
        }

        elapsedTicks = 0;
        progressHandler.removeMessages(0);

        showEditState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.printDebugTag("Widget Publisher", "------------->get into onCreate()----------->");

        super.onCreate(savedInstanceState);

        // The receiver is registered before the storage checks, so an early finish still leaves it
        // for onDestroy to unregister.
        authReceiver = new PublishResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raldeza.bobo.activity.widgetauth");
        registerReceiver(authReceiver, filter);

        defaultMarginTop = getResources().getDimensionPixelSize(R.dimen.widget_activity_margin_top);
        descriptionHeight = getResources().getDimensionPixelSize(R.dimen.widget_activity_layout_description_height);
        widgetHeight = getResources().getDimensionPixelSize(R.dimen.widget_activity_height);
        editDescriptionHeight = getResources().getDimensionPixelSize(R.dimen.widget_activity_edit_description_height);

        LogUtil.printDebugTag("WIDGET", "hidden:  DefaultmarginTop=" + defaultMarginTop);
        LogUtil.printDebugTag("WIDGET", "hidden:  DefaultWidgetHeight=" + widgetHeight);
        LogUtil.printDebugTag("WIDGET", "hidden:  DefaultDiscriptionHeight=" + descriptionHeight);   
        
        //SD卡是否可用
        if (!StorageUtils.isExternalStorageWritable()) {
            showToast(getString(R.string.publish_sdcard_not_available));
            finish();
            return;
        }
        //SD卡剩余空间检测
        if (StorageUtils.getExternalAvailableBytes() < (20 * 1024 * 1024)) {//20M
            // 20 × 1024 × 1024 is 20,971,520 bytes, so 20,000,000 free bytes already fails this
            // check.
            showToast(getString(R.string.publish_sdcard_space_not_enough));
            finish();
            return;
        }

        setContentView(R.layout.widget_publisher);

        activityResultHelper = new AuthorizeModel(this, null);
        toastManager = ToastHelper.getInstance(this);
        followingModel = PluginModule.getInstance(OwnFollowingModel.class);
        // mainHandler receives the following-list results and, through addHandler below, the
        // recorder's messages. onDestroy detaches it from both.
        followingModel.registerHandler(mainHandler);
        followingModel.startGetFollowingsFromLocal();
        recorder = new AudioRecorder();
        recorder.addHandler(mainHandler);
        audioSessionId = AudioPlayer.getInstance().initTrack();
        // The decoder is bound to the session id of the shared AudioPlayer track created just
        // above.
        pcmDecoder = new SoundProcessor(getApplicationContext(), audioSessionId);

        audioPlayer = new ProximitySensorMonitor(this);

        recordButton = (ImageView) findViewById(R.id.widget_imgView_record_btn);
        stopButton = (ImageView) findViewById(R.id.widget_imgView_stop);
        resetButton = (ImageView) findViewById(R.id.widget_imageView_reset);
        cancelButton = (ImageView) findViewById(R.id.widget_topbar_btn_cancel);
        sendButton = (ImageView) findViewById(R.id.widget_topbar_right_btn);
        playButton = (ImageView) findViewById(R.id.widget_imageView_play);
        playButton.setImageResource(R.drawable.widget_ic_play);
        sendButton.setVisibility(View.VISIBLE);
        recordText = (TextView) findViewById(R.id.widget_textview_record);
        messageEdit = (EditText) findViewById(R.id.widget_editText_message);
        restNumText = (TextView) findViewById(R.id.widget_textview_rest_num);
        maxNumText = (TextView) findViewById(R.id.widget_textview_max_num);
        shareToText = (TextView) findViewById(R.id.widget_textview_share_to);
        renrenButton = (ImageView) findViewById(R.id.widget_imageView_share_renren);
        weiboButton = (ImageView) findViewById(R.id.widget_imageView_share_weibo);
        recordProgress = (ProgressBar) findViewById(R.id.widget_record_pgb);
        maxRecordProgress = 400;
        recordProgress.setMax(maxRecordProgress);
        playProgress = (ProgressBar) findViewById(R.id.widget_play_pgb);
        playLayout = (RelativeLayout) findViewById(R.id.widget_play_lyt);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.widget_bottom_bar_lyt);
        fullLayout = (DbIMERelativeLayout) findViewById(R.id.widget_full_layout);
        publisherWhole = (RelativeLayout) findViewById(R.id.widget_publisher_whole);
        messageLayout = (RelativeLayout) findViewById(R.id.widget_message_layout);
        topbarLogo = (ImageView)findViewById(R.id.widget_topbar_logo);
        topbarLogo.setVisibility(View.VISIBLE);
        backButton = (ImageView)findViewById(R.id.widget_topbar_btn_back);
        backButton.setVisibility(View.GONE);
        titleText = (TextView)findViewById(R.id.widget_topbar_title_text);
        titleText.setVisibility(View.GONE);

        fullLayout.setSoftKeyboardStatusListener(this);
        progressHandler = new ProgressTickHandler(this);
        // This arms the first onResume to start recording.
        resetRecordState();

        messageText = "";

        // The share choices start from the settings that the last publish stored.
        renrenShared = SettingManager.getInstance().isRenrenShareWhenPublishing();
        weiboShared = SettingManager.getInstance().isWidgetShareWeibo();
        refreshShareViews();

        context = this;
        toastManager = ToastHelper.getInstance(context);
        // Bound for updateRecordProgress; see the worked fractions there.
        maxProgressValue = 200;
        stopButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        renrenButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);

        messageEdit.addTextChangedListener(new DescriptionTextWatcher(this));
    }

    /**
     * Releases the proximity monitor and the auth helper and detaches mainHandler. It then stops
     * decoding, releases the record, drops atItems, deletes the recording unless publish ran,
     * unregisters authReceiver and releases the shared AudioPlayer.
     */
    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (activityResultHelper != null) {
            activityResultHelper.release();
        }

        if (recorder != null) {
            recorder.removeHandler(mainHandler);
        }

        if (followingModel != null) {
            followingModel.unRegisterHandler(mainHandler);
        }

        releaseRecorder();

        if(atItems != null){
            atItems.clear();
            atItems = null;
        }

        if (keepDraft) {
            FileDeleter.deleteFiles(pcmFileName);
        }

        if(authReceiver != null){
            unregisterReceiver(authReceiver);
        }

        AudioPlayer.getInstance().release();

        super.onDestroy();
    }

    /**
     * Back always opens the cancel dialog and reports the key as handled, so it never closes the
     * activity directly.
     */
    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        boolean handled = true;
        if (code == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
        } else {
            handled = super.onKeyDown(code, event);
        }

        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Stops ticks and any playback. finishRecording is called again at the end whatever the
     * recorder state, so pausing always leaves the editing view; when recording was active it runs
     * twice.
     */
    @Override
    protected void onPause() {
        LogUtil.printDebugTag("Widget Publisher", "------------->get into onPause()----------->");

        progressHandler.removeMessages(0);

        if (recorder.isRecording()) {
            finishRecording();
        }

        if (pendingReset || playState == PLAYING) {// If we're playing back, just stop it.
            pendingReset = false;
            playState = STOPPED;
            stopPlayback();
        }

        finishRecording();
        super.onPause();
    }

    /**
     * The screen-bright wake lock is acquired on resume unless already held. onStop releases it,
     * so the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        LogUtil.printDebugTag("Widget Publisher", "------------->get into onResume()----------->");
        // Any earlier record is released before this resume may start a new recording.
        releaseRecorder();

        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is created once and reused on later resumes.
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // The first resume after onCreate records. Later resumes restore a non-empty description
        // into the edit box.
        if (pendingState == RECORDING) {
            playPosition = 0;
            startRecording();
        } else if (pendingState == EDITING && !TextUtils.isEmpty(messageText)) {
            messageEdit.setText(messageText);
        }

        super.onResume();
    }

    /**
     * Posts ShowDescriptionLayoutRunnable on mainHandler.
     */
    @Override
    public void onSoftInputMethodHidden(int x, int y) {
        mainHandler.post(new ShowDescriptionLayoutRunnable(this));
    }

    @Override
    public void onSoftInputMethodShown(int x, int y) {
		// The keyboard's y minus the widget height gives the margin; for example y 900 with a
		// height of 600 passes 300 to DescriptionMarginRunnable.
		int margin = y - widgetHeight;
		LogUtil.printDebugTag("WIDGET", "shown:  MarginTopAdapter=" + 10);
        mainHandler.post(new DescriptionMarginRunnable(this, margin));
    }

    /**
     * Releases the wake lock acquired in onResume, finishes an active recording and stops any
     * decoding.
     */
    @Override
    protected void onStop() {
        LogUtil.printDebugTag("Widget Publisher", "------------->get into onStop()----------->");
        wakeLock.release();

        if (recorder.isRecording()) {
            finishRecording();
        }

        stopDecoding();
        super.onStop();
    }
}
