/*
 * Hosts comment writing for one feed. It starts with either a voice recorder fragment or a text
 * fragment, switches between them and a filter fragment, and on submit builds a
 * FeedCommentPublishItem that goes to UgcPublishManager before the activity closes. fragmentState
 * tracks which fragment is showing (0 recorder, 1 filter, 2 text). onKeyDown reads it together
 * with commentType to decide what Back and the volume keys do. Fragments call back through the
 * listener interfaces this class implements. On destroy, temp files are deleted unless a voice
 * submit cleared cancelOnDestroy, and the shared AudioPlayer is released.
 */
package com.raldeza.bobo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.raldeza.bobo.R;
import com.raldeza.bobo.audio.AudioPlayer;
import com.raldeza.bobo.fragment.BaseRecorderFragment.RecordListener;
import com.raldeza.bobo.fragment.ComRecorderFragment;
import com.raldeza.bobo.fragment.ComRecorderFragment.OnRecordCommentListener;
import com.raldeza.bobo.fragment.ComTextFragment;
import com.raldeza.bobo.fragment.ComTextFragment.OnTextCommentListener;
import com.raldeza.bobo.fragment.ComTextFragment.OnTextCommentPublishListener;
import com.raldeza.bobo.fragment.NestingFilterFragment;
import com.raldeza.bobo.fragment.NestingFilterFragment.OnButtonClickListener;
import com.raldeza.bobo.ugcpublish.FeedCommentPublishItem;
import com.raldeza.bobo.ugcpublish.PublishJsonUtils;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.StorageUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;

public class CommentActivity extends BaseFragmentActivity implements
        RecordListener, OnRecordCommentListener,
        OnTextCommentListener, OnTextCommentPublishListener,
        OnButtonClickListener {

    /*
    Fragment state
     */
    int fragmentState = 0;
    /**
     * Set by onStartRecording and onError, then passed to the filter fragment as pcm_file_path. It
     * stays null until a recording starts.
     */
    String recordedPath = null;
    private String draftText = null;
    private AudioManager audioManager = null;
    private Context appContext = null;
    /**
     * A new lock is created and acquired in each onResume and released in onPause, so one is held
     * only while the activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    private long feedId = 0;
    /**
     * Null for a plain comment. When set, its first entry becomes the reply target id in published
     * items, and the whole list is passed to the fragments.
     */
    private List<Long> replyToUserIds = null;
    /**
     * Overwritten in onCreate from the intent. startComment always sends an empty string, so only
     * replies carry a real nickname.
     */
    private String replyNickname = "";
    private long feedOwnerId = 0;
    private String fromFeedType;
    /**
     * 销毁时是否执行清理
     */
    private boolean cancelOnDestroy = true;

    /**
     * True only when started through startReplyComment; passed to the fragments as iscommentreply.
     */
    private boolean isReply;

    /**
     * 请求类型：0 - 语音， 1 - 文字
     */
    private int commentType = 0;

    /**
     * Start a new comment
     */
    public static void startComment(Activity from, long feedId, long feedUserId,
                            String replyUserNickname, int commentType, String fromFeedType) {
        // No reply ids or iscommentreply flag are added, so onCreate reads a null list and isReply
        // false. The zero transitions show the screen without animation.
        Intent intent = new Intent(from, CommentActivity.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("feed_owner_id", feedUserId);
        intent.putExtra("reply_to_user_nickname", "");
        intent.putExtra("comment_type", commentType);
        intent.putExtra("from_feed_type", fromFeedType);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    /**
     * Start a reply comment
     */
    public static void startReplyComment(Activity from, long feedId, long feedUserId,
                                 List<Long> replyToUserIds, String replyUserNickname, int commentType,
                                 String fromFeedType) {
        Intent intent = new Intent(from, CommentActivity.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("feed_owner_id", feedUserId);
        // Sent as a Serializable extra and cast back to List<Long> in onCreate, so the caller's
        // list must be serializable, for example an ArrayList.
        intent.putExtra("reply_to_user_ids", (Serializable) replyToUserIds);
        intent.putExtra("reply_to_user_nickname", replyUserNickname);
        intent.putExtra("iscommentreply", true);
        intent.putExtra("comment_type", commentType);
        intent.putExtra("from_feed_type", fromFeedType);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    private void publishItem(FeedCommentPublishItem item) {
        // Voice and text submits both go to the same publisher of the UgcPublishManager singleton,
        // obtained with the application context.
        UgcPublishManager.getInstance(getApplicationContext()).getPublisher(2).submitItem(item);
    }

    /**
     * Only pushes the filter when the recorder is showing. In any other state it skips the
     * transaction but still sets fragmentState to 1.
     */
    final void showFilterFragment() {
        FragmentManager fm = getSupportFragmentManager();

        /*
        here we need to decide which Fragment to show
         */
        if (this.fragmentState == 0) {
            FragmentTransaction ft = fm.beginTransaction();
            NestingFilterFragment flt = new NestingFilterFragment();
            Bundle args = new Bundle();
            // Hands the filter the path of the recording that just finished, as captured by
            // onStartRecording.
            args.putString("pcm_file_path", this.recordedPath);
            args.putBoolean("isComment", true);
            args.putBoolean("iscommentreply", isReply);
            args.putString("reply name", this.replyNickname);
            args.putLong("feed_id", feedId);
            if (replyToUserIds != null) {
                args.putSerializable("reply_to_user_ids",
                        (Serializable) replyToUserIds);
            }
            args.putString("from_feed_type", fromFeedType);
            flt.setArguments(args);
            ft.replace(R.id.comment_fragment_container, flt, "tag_filter");
            // Kept on the back stack, so popping it restores the recorder fragment it replaced.
            ft.addToBackStack(null);

            ft.commit();
        }

        this.fragmentState = 1;
    }

    private void showTextFragment() {
        // The keyboard task runs 100 ms later on the Timer's thread, after the text fragment has
        // been committed below.
        Timer timer = new Timer();
        timer.schedule(new CommentKeyboardTask(this), 100);
        FragmentManager fm = getSupportFragmentManager();
        ComTextFragment flt = new ComTextFragment();
        FragmentTransaction ft = fm.beginTransaction();

        Bundle args = new Bundle();
        args.putBoolean("iscommentreply", isReply);
        if (!TextUtils.isEmpty(replyNickname)) {
            args.putString("reply name", this.replyNickname);
        }
        if (replyToUserIds != null) {
            args.putSerializable("reply_to_user_ids",
                    (Serializable) replyToUserIds);
        }
        args.putString("from_feed_type", fromFeedType);
        flt.setArguments(args);

        // Unlike the recorder and filter transitions, this one is not added to the back stack, so
        // the text fragment simply replaces the current one.
        ft.replace(R.id.comment_fragment_container, flt, "tag_text");
        ft.commit();

        this.fragmentState = 2;
        commentType = 1;
    }

    private void showRecordFragment() {
        // Writes 0 under pref_comment_last_time, while onTextBtnClick writes 1, so the preference
        // holds which mode was chosen last.
        SharedPreferences sp = getSharedPreferences("com.raldeza.bobo_preferences",
                MODE_PRIVATE);
        sp.edit().putInt(appContext.getString(R.string.pref_comment_last_time), 0)
                .commit();

        FragmentManager fm = getSupportFragmentManager();
        // Unlike the recorder created in onCreate, this one gets no arguments, so it has no reply
        // name, reply flag or feed id.
        ComRecorderFragment rcd = new ComRecorderFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.comment_fragment_container, rcd, "tag_recording");
        ft.addToBackStack(null);

        ft.commit();
        this.fragmentState = 0;
        commentType = 0;
    }

    private void cleanupTempFiles() {
        // Deletion runs on the shared pool; CommentTempFileDeleter is given this activity.
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new CommentTempFileDeleter(this)));
    }

    private void closeWithAnimation() {
        // finish is called first so that the slide pair set next applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);

        appContext = this.getApplicationContext();

        Intent startIntent = getIntent();

        fromFeedType = startIntent.getStringExtra("from_feed_type");
        feedId = startIntent.getLongExtra("feed_id", 0);
        // Unchecked cast. The extra is null for plain comments; a list is present only when
        // startReplyComment put one.
        replyToUserIds = (List<Long>) startIntent
                .getSerializableExtra("reply_to_user_ids");
        replyNickname = startIntent.getStringExtra("reply_to_user_nickname");
        feedOwnerId = startIntent.getLongExtra("feed_owner_id", 0);
        isReply = startIntent.getBooleanExtra("iscommentreply", false);

        AudioPlayer.getInstance().initTrack();

        commentType = startIntent.getIntExtra("comment_type", 0);
        if (commentType == 0) {    // 默认录音评论
            // Check call and sdcard status
            if (AppUtil.checkCallState(this)) {
                closeWithAnimation();
                return;
            }

            if (!StorageUtils.isExternalStorageWritable()) {
                showToast(getString(R.string.publish_sdcard_not_available));
                closeWithAnimation();
            } else if (StorageUtils.getExternalAvailableBytes() < 20971520L) {
                showToast(getString(R.string.publish_sdcard_space_not_enough));
                closeWithAnimation();
            } else {
                ComRecorderFragment rcd = new ComRecorderFragment();
                FragmentManager fm = getSupportFragmentManager();
                Bundle args = new Bundle();
                args.putString("reply name", replyNickname);
                args.putBoolean("iscommentreply", isReply);
                args.putLong("feed_id", feedId);
                rcd.setArguments(args);
                FragmentTransaction ft = fm.beginTransaction();

                ft.add(R.id.comment_fragment_container, rcd, "tag_recording");
                ft.commit();

                // audioManager is set only on this path, so in text mode, or after a failed check,
                // the volume keys fall through to the default handling.
                audioManager = (AudioManager) this
                        .getSystemService(Context.AUDIO_SERVICE);

                this.fragmentState = 0;
            }
        } else {    // 跳转到文字评论
            ComTextFragment textFrg = new ComTextFragment();
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            Bundle args = new Bundle();
            args.putString("reply name", replyNickname);
            args.putBoolean("iscommentreply", isReply);
            args.putLong("feed_id", feedId);
            if (replyToUserIds != null) {
                args.putSerializable("reply_to_user_ids",
                        (Serializable) replyToUserIds);
            }
            args.putString("from_feed_type", fromFeedType);
            textFrg.setArguments(args);
            ft.add(R.id.comment_fragment_container, textFrg, "tag_text");
            ft.commit();

            this.fragmentState = 2;
        }
    }

    @Override
    public void onDestroy() {
        // A voice submit clears this flag, which leaves in place the recorded file whose path went
        // into the published item.
        if (cancelOnDestroy) {
            // To clean up sounds.
            cleanupTempFiles();
        }
        // Released in every case, pairing with the initTrack call in onCreate.
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onError(String pcmPath, int what) {
        if (what == 4) {    // 录音未就绪
            // Keeps the path even on failure so the temp-file cleanup on destroy knows about it.
            recordedPath = pcmPath;
            showToast(getString(R.string.audio_recorder_not_ready));
            closeWithAnimation();
        }
    }

    @Override
    public void onFinishRecording() {
        // Posted with runOnUiThread, so the follow-up runs on the UI thread whichever thread
        // reports the end of recording.
        runOnUiThread(new CommentDeferredTask(this));
    }

    @Override
    public void onStartRecording(String pcmPath) {
        recordedPath = pcmPath;
    }

    @Override
    public void backToRecordComment(View v) {
        showRecordFragment();
    }

    @Override
    public void onCancelRecording() {
    }

    @Override
    public void onCancelFilter() {
        closeWithAnimation();
    }

    @Override
    public void onSubmit(String pcmPath, int duration, String text, int filterId, int index) {
        // The voice item puts text in the second slot and an empty string in the fifth, while
        // onSubmitComment does the reverse. The reply target is the first reply id, or 0 when the
        // list is null or empty.
        FeedCommentPublishItem item = new FeedCommentPublishItem(1,
                text, pcmPath, duration, "", System.currentTimeMillis(),
                true, this.feedId,
                replyToUserIds != null && replyToUserIds.size() > 0 ? replyToUserIds.get(0) : 0,
                CommentActivity.this.replyNickname, this.feedOwnerId, replyToUserIds, filterId,
                PublishJsonUtils.generateUniqueId(), 0);
        publishItem(item);

        // Cleared only after publishing, so onDestroy leaves the recording file in place.
        cancelOnDestroy = false;
        closeWithAnimation();
    }

    @Override
    public void onSubmitComment(String text) {
        // A text comment carries an empty audio path, so any recorded temp files are deleted
        // before publishing.
        cleanupTempFiles();
        String filteredText = UgcPublishManager.formatText(text);
        FeedCommentPublishItem item = new FeedCommentPublishItem(2,
                null, "", 0, filteredText, System.currentTimeMillis(), true, this.feedId,
                replyToUserIds != null && replyToUserIds.size() > 0 ? replyToUserIds.get(0) : 0,
                CommentActivity.this.replyNickname, this.feedOwnerId, replyToUserIds, 0,
                PublishJsonUtils.generateUniqueId(), 0);
        publishItem(item);
        closeWithAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is always consumed, because this branch returns true. Each case below either
            // closes, asks for confirmation, or does nothing.
            if (commentType == 0) {
                if (this.fragmentState == 0) {
                    ComRecorderFragment rc = (ComRecorderFragment) getSupportFragmentManager().findFragmentByTag("tag_recording");
                    // Only a false result from cancelCurrentRecording closes the activity here. A
                    // missing fragment leaves the activity open.
                    if (rc != null
                            && !rc.cancelCurrentRecording(R.string.widget_message_cancel)) {
                        closeWithAnimation();
                    }
                } else if (this.fragmentState == 1) // else if, current state is
                    // filterFragment
                {

                    NestingFilterFragment frg = (NestingFilterFragment) getSupportFragmentManager()
                            .findFragmentByTag("tag_filter");
                    if (frg != null) {
                        frg.createAlertDialog(R.string.title_alert_dialog,
                                R.string.message_cancel_publisher);
                    }
                }
            } else {
                ComTextFragment frg = (ComTextFragment) getSupportFragmentManager().findFragmentByTag("tag_text");
                // Unchanged or missing text closes at once; changed text asks for confirmation
                // first.
                if (frg != null && frg.textIsChanged()) {
                    frg.createAlertDialog(R.string.title_alert_dialog,
                            R.string.message_cancel_comment);
                } else {
                    closeWithAnimation();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            // The volume keys adjust the music stream only while the filter is showing and
            // audioManager exists. Otherwise they fall through to super.
            if (this.fragmentState == 1 && audioManager != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (this.fragmentState == 1 && audioManager != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume. Each resume creates a new lock, so the one released
        // here is the most recent one acquired.
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A screen-bright lock keeps the display fully on while the user records or types.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        wakeLock.acquire();
    }

    @Override
    public void onTextBtnClick() {
        SharedPreferences sp = getSharedPreferences("com.raldeza.bobo_preferences",
                MODE_PRIVATE);
        // Writes 1 so the preference remembers that text mode was chosen last.
        sp.edit().putInt(appContext.getString(R.string.pref_comment_last_time), 1)
                .commit();

        showTextFragment();
    }

}
