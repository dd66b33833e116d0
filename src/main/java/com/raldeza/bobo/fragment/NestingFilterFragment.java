/*
 * Lets the user pick an audio effect from a horizontal list, preview the recorded PCM through it,
 * and then submit or cancel. onCreate reads the mode flags and ids from the arguments.
 * onCreateView uses them to choose the layout and the button images. initView uses them to decide
 * whether the guide overlay shows. onStart fills the effect list from EffectManager, either at
 * once or through a background task. It then resets playback. Selecting an effect stores its
 * category, effect, filter code and position in the base class and restarts processing from 0. The
 * done button calls onSubmit on the host activity, so that activity must implement
 * OnButtonClickListener.
 */
package com.raldeza.bobo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.filter.ProcessListener;
import com.raldeza.bobo.recorder.effect.Effect;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.view.HorizontalListView;

import java.util.List;

public class NestingFilterFragment extends BaseFilterFragment implements OnClickListener,
        OnItemSelectedListener, OnSeekBarChangeListener {

    /**
     * Argument keys for this fragment. onCreate also reads "feed_id", "reply_to_user_ids" and
     * "from_feed_type" as string literals.
     */
    public static final String KEY_IS_COMMENT = "isComment";
    public static final String KEY_IS_TRY = "isTryit";
    public static final String KEY_SCREEN_MODE = "screen_mode";
    public static final String KEY_REPLY_NAME = "reply name";
    public static final String KEY_IS_COMMENT_REPLY = "iscommentreply";

    private static final String TAG = "FilterFragment";
    private EffectAdapter mEffectAdapter;
    private long mFeedId;
    int mPCMLength;
    HorizontalListView mHlvEffects = null;
    ImageView mIbPlay = null;
    /**
     * These two image ids are set in onCreateView from isComment. The comment screen uses the
     * comment record buttons and the publisher screen uses publisher_start and publisher_stop.
     */
    int mPublisherPlayResourceId;
    private int mPublisherStopResourceId;
    /**
     * True while a preview is running. startPlay, stopPlay, onItemSelected and createAlertDialog
     * switch it together with the play button image.
     */
    boolean mPlayState = false;
    private EffectManager mEffectManager = null;
    private ImageView mBtCancel = null;
    private ImageView mBtDone = null;
    private boolean isTry = false;
    private boolean isComment = false;
    private boolean isCommentReply = false;
    private String mReplyName;
    /**
     * Latches the first tap on the done button, so the submit branch runs at most once. No shown
     * code resets it.
     */
    private boolean isClick = false;
    private RelativeLayout layout = null;
    private RelativeLayout mGuideViewRl = null;
    private Dialog mDialog = null;
    ProgressBar mPgbFilter = null;
    private List<Long> mReplyToUserIds = null;
    private String mFromFeedType = null;
    /**
     * Both helpers receive this fragment. The process listener is attached in onActivityCreated,
     * after the activity exists.
     */
    private ProcessListener mFilterProcessHelper = new NestingFilterPlayerListener(this);
    Animation.AnimationListener listener = new NestingFilterAnimationListener(this);

    /**
     * Null or empty messages are dropped before they reach the log.
     */
    final void LOGD(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.printDebugTag(TAG, msg);
        }
    }

    /**
     * The dialog is cleared only if it is still showing. A dismissed but non-null reference stays
     * in place.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Runs when EffectManager has no effects yet. NestingFilterEffectsTask runs on the shared
     * CustomThreadPool, wrapped in a CancellableRunnable, so the UI thread is not blocked.
     */
    private void initEffects() {
        LOGD("[[Oh my God! Re initialize the effect list]]");
        CancellableRunnable exitDbTask = new CancellableRunnable(new NestingFilterEffectsTask(this));
        CustomThreadPool.getInstance().execute(exitDbTask);
    }

    /** Define all UI/object listeners here */
    private void initListeners() {
        // initView already set the cancel and done click listeners. Setting them again here puts
        // the same listener in place, so the result does not change.
        mHlvEffects.setOnItemSelectedListener(this);
        mIbPlay.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        mBtDone.setOnClickListener(this);
    }

    /**
     * Looks up the views and applies the mode rules. In try mode, the guide shows only outside
     * comment mode and when consumeBooleanFlag on the guide preference returns true. In comment
     * mode the done button uses the finish image. In plain publishing, the guide shows with its
     * "next" hint image when consumeFlag returns true.
     */
    private void initView(View rootView) {
        mHlvEffects = (HorizontalListView) rootView.findViewById(R.id.publisher_filter_gl_effects);
        mGuideViewRl = (RelativeLayout) rootView.findViewById(R.id.filter_effect_hint);
        mGuideViewRl.setOnClickListener(this);
        mIbPlay = (ImageView) rootView.findViewById(R.id.publisher_filter_play);
        mBtCancel = (ImageView) rootView.findViewById(R.id.publisher_cancel_btn);
        mBtCancel.setOnClickListener(this);
        mBtDone = (ImageView) rootView.findViewById(R.id.publisher_next_btn);
        mBtDone.setOnClickListener(this);
        mPgbFilter = (ProgressBar) rootView.findViewById(R.id.filter_pgb);
        // Try mode always gets the finish image on the done button, whether or not the guide is
        // shown.
        if (isTry) {
            if (!isComment
                    && SettingManager.getInstance().consumeBooleanFlag(
                            getString(R.string.pref_publish_filter_guide_view))) {
                mGuideViewRl.setVisibility(View.VISIBLE);
                SettingManager.getInstance().consumeFlag(
                        getString(R.string.pref_publish_filter_guide_view));
            }
            mBtDone.setImageResource(R.drawable.bottom_bar_finish_btn);
        }
        if (isComment) {
            mBtDone.setImageResource(R.drawable.bottom_bar_finish_btn);
        }
        // This check calls consumeFlag only when neither try nor comment mode is set, because the
        // && stops at the first false term.
        if (!isTry && !isComment
                && SettingManager.getInstance().consumeFlag(
                        getString(R.string.pref_publish_filter_guide_view))) {
            mGuideViewRl.setVisibility(View.VISIBLE);
            ImageView ivGuideView = (ImageView) rootView
                    .findViewById(R.id.filter_next_guide_hint);
            ivGuideView.setImageResource(R.drawable.guide_voice_filter_page_text_next);
        }
        // The effect list slides in from the bottom each time the view is created.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        mHlvEffects.startAnimation(anim);
        // The reply banner appears only in reply mode with a non-empty name. Otherwise it keeps
        // its layout visibility.
        if (isCommentReply && !TextUtils.isEmpty(mReplyName)) {
            View v = rootView.findViewById(R.id.feed_detail_reply_name_layout);
            TextView tv = (TextView) rootView
                    .findViewById(R.id.feed_detail_reply_user_name_text);
            v.setVisibility(View.VISIBLE);
            tv.setText(mReplyName);
        }
    }

    /**
     * Processing is stopped before it is started again, so a running preview restarts at offset 0
     * instead of overlapping a second run.
     */
    private void startPlay() {
        mPlayState = true;
        mIbPlay.setImageResource(mPublisherStopResourceId);
        stopProcessing();
        startProcessing(0);
    }

    /**
     * Resets the progress bar to 0 as well as stopping, so the next preview starts from an empty
     * bar.
     */
    private void stopPlay() {
        mPlayState = false;
        mIbPlay.setImageResource(mPublisherPlayResourceId);
        mPgbFilter.setProgress(0);
        stopProcessing();
    }

    /**
     * Rebuilds the adapter from EffectManager's current list and highlights the stored filter
     * position. The current effect is then set to whatever getEffect returns for a null category,
     * whatever position is highlighted.
     */
    final void updateEffectsList() {
        List<Effect> eList = mEffectManager.getEffectList();
        mEffectAdapter = new EffectAdapter(getActivity(), eList);
        int position = getCurrentFilterPosition();
        mEffectAdapter.setSelectItem(position);
        mEffectAdapter.notifyDataSetChanged();
        mHlvEffects.setAdapter(mEffectAdapter);
        mHlvEffects.invalidate();
        Effect normal = mEffectManager.getEffect((String) null);
        setCurrentEffect(normal);
    }

    /**
     * The title argument is not read. When the guide is visible, the first tap only hides it and
     * returns null, so mDialog stays null. Otherwise the preview is stopped and reset, and a
     * delete/cancel dialog is shown. That dialog is returned so onDestroy can dismiss it.
     */
    public Dialog createAlertDialog(int title, int message) {
        Dialog dialog = null;
        if (mGuideViewRl.getVisibility() == View.VISIBLE) {
            mGuideViewRl.setVisibility(View.GONE);
        } else {
            mPlayState = false;
            mPgbFilter.setProgress(0);
            stopProcessing();
            mIbPlay.setImageResource(mPublisherPlayResourceId);
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.widget_alert_btn_delete,
                            new NestingFilterSlideOutListener(this))
                    .setNegativeButton(R.string.widget_alert_btn_cancel,
                            new NestingFilterEmptyClickListener(this)).show();
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnProcessProgressListener(mFilterProcessHelper);
    }

    /**
     * Dispatches on the id of the tapped view. The guide overlay, cancel, play and done are
     * handled; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        StatisticsData statData = null;
        switch (v.getId()) {
        case R.id.filter_effect_hint:
            if (mGuideViewRl.getVisibility() == View.VISIBLE) {
                mGuideViewRl.setVisibility(View.GONE);
            }
            break;
        case R.id.publisher_cancel_btn:
            // Statistics are logged even when this tap only hid the guide and no dialog appeared.
            mDialog = createAlertDialog(R.string.title_alert_dialog,
                    R.string.message_cancel_publisher);
            statData = new StatisticsData();
            statData.identifier = "filter.cancel";
            statData.value = 1;
            if (isTry) {
                statData.extra1 = "try";
            } else {
                statData.extra1 = "login";
            }
            StatisticsLogUtils.logAction(statData);
            break;
        // Toggles the preview. Play starts processing from offset 0, and stop resets the bar.
        case R.id.publisher_filter_play:
            if (!mPlayState) {
                startPlay();
            } else if (mPlayState) {
                stopPlay();
            }
            break;
        // The first tap continues and later taps break out at once. The submit call at the end of
        // this case casts the activity to OnButtonClickListener and passes the PCM path, the
        // duration, the category, the filter code and the position.
        case R.id.publisher_next_btn:
            if (isClick == false) {
                isClick = true;
            } else {
                break;
            }
            // Try mode logs "filter.next" with the filter code. Otherwise "filter.next" is logged
            // as "login" and a comment event follows.
            if (isTry) {
                statData = new StatisticsData();
                statData.identifier = "filter.next";
                statData.value = 1;
                statData.extra1 = "try";
                statData.extra2 = "" + getCurrentFilterCode();
                StatisticsLogUtils.logAction(statData);
            } else {
                statData = new StatisticsData();
                statData.identifier = "filter.next";
                statData.value = 1;
                statData.extra1 = "login";
                StatisticsLogUtils.logAction(statData);
                // Example: with isComment true and isCommentReply false, "comment.publish" is
                // logged with the duration and the feed type in extra4. With isCommentReply true,
                // "comment.reply" is logged instead, with the reply-target count in extra4 and the
                // feed type in extra5.
                if (isComment && !isCommentReply) {
                    statData = new StatisticsData();
                    statData.identifier = "comment.publish";
                    statData.value = getPcmDuration();
                    statData.extra1 = "audio";
                    statData.extra2 = "" + getCurrentFilterCode();
                    statData.extra3 = "" + mFeedId;
                    if (!TextUtils.isEmpty(mFromFeedType)) {
                        statData.extra4 = mFromFeedType;
                    }
                    StatisticsLogUtils.logAction(statData);
                } else if (isCommentReply) {
                    statData = new StatisticsData();
                    statData.identifier = "comment.reply";
                    statData.value = getPcmDuration();
                    statData.extra1 = "audio";
                    statData.extra2 = "" + getCurrentFilterCode();
                    statData.extra3 = "" + mFeedId;
                    if (mReplyToUserIds != null) {
                        statData.extra4 = "" + mReplyToUserIds.size();
                    }
                    if (!TextUtils.isEmpty(mFromFeedType)) {
                        statData.extra5 = mFromFeedType;
                    }
                    StatisticsLogUtils.logAction(statData);
                }
            }
            ((OnButtonClickListener) getActivity()).onSubmit(getPCMFilePath(), getPcmDuration(),
                    getCurrentCategory(), getCurrentFilterCode(), getCurrentFilterPosition());
            break;
        default:
            break;
        }
    }

    /**
     * Without arguments, all mode flags stay false and the ids stay null. Bundle.getLong returns 0
     * for a missing "feed_id".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isTry = args.getBoolean(KEY_IS_TRY);
            isComment = args.getBoolean(KEY_IS_COMMENT);
            mReplyName = args.getString(KEY_REPLY_NAME);
            isCommentReply = args.getBoolean(KEY_IS_COMMENT_REPLY, false);
            mFeedId = args.getLong("feed_id");
            // This is an unchecked cast of the serialized value. A null result only skips the
            // reply count in statistics.
            mReplyToUserIds = (List<Long>) args
                    .getSerializable("reply_to_user_ids");
            mFromFeedType = args.getString("from_feed_type");
        }
        // 101 is the default filter code. onItemSelected uses it again when no effect matches the
        // category.
        setCurrentFilterCode(101);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView;
        // Comment mode and publishing differ only in the layout and the play/stop images chosen
        // here. initView then branches on the same flags.
        if (isComment) {
            layout = (RelativeLayout) inflater.inflate(R.layout.comment_publisher_filter_frag,
                    container, false);
            mPublisherPlayResourceId = R.drawable.comment_record_start_btn;
            mPublisherStopResourceId = R.drawable.comment_record_stop_btn;
        } else {
            layout = (RelativeLayout) inflater.inflate(R.layout.publisher_filter_frag, container,
                    false);
            mPublisherPlayResourceId = R.drawable.publisher_start;
            mPublisherStopResourceId = R.drawable.publisher_stop;
        }
        rootView = layout;
        initView(rootView);
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the fragment.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The selected item is cast to a String and used as the category; a null item gives a null
     * category. If no Effect matches, only the filter code falls back to 101, and the stored
     * position keeps its old value. Selecting an item always starts a preview from offset 0 and
     * logs "filter.select".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        mEffectAdapter.setSelectItem(position);
        mEffectAdapter.notifyDataSetChanged();
        Object item = adapter.getItemAtPosition(position);
        String category = null;
        if (item != null) {
            category = (String) item;
        }
        setCurrentCategory(category);
        Effect e = mEffectManager.getEffect(category);
        setCurrentEffect(e);
        if (e != null) {
            setCurrentFilterCode(e.getStatFilterCode());
            setCurrentFilterPosition(position);
        } else {
            setCurrentFilterCode(101);
        }
        // Selecting an item puts the button into its playing state, just as startPlay does, but
        // without resetting the progress bar.
        mIbPlay.setImageResource(mPublisherStopResourceId);
        mPlayState = true;
        stopProcessing();
        startProcessing(0);
        StatisticsData statData = new StatisticsData();
        statData.identifier = "filter.select";
        statData.value = 1;
        if(isTry){
            statData.extra1 = "try";
        }else{
            statData.extra1 = "login";
            
        }
        statData.extra2 = "" + (e != null ? e.getStatFilterCode() : 101);
        StatisticsLogUtils.logAction(statData);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Processing stops when the fragment pauses, so the preview does not keep running in the
        // background.
        stopProcessing();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user restart processing, at the dragged offset. Changes made by code
        // are ignored, so progress updates cannot start a loop.
        if (fromUser) {
            stopProcessing();
            startProcessing(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EffectManager is fetched again on each start. A non-empty list is applied at once; a
        // null or empty list starts the background load.
        mEffectManager = EffectManager.getInstance(getActivity());
        if (mEffectManager.getEffectList() != null && mEffectManager.getEffectList().size() > 0) {
            updateEffectsList();
        } else {
            initEffects();
        }
        // Each start leaves the screen idle, with the play image showing and the bar at 0.
        stopPlay();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The host activity must implement this interface, or the cast in onClick throws
     * ClassCastException. onSubmit gets the PCM path, the duration, the category, the filter code
     * and the effect position.
     */
    public interface OnButtonClickListener {
        public void onSubmit(String fileName, int length, String category, int filterCode, int effectPosition);

        public void onCancelFilter();
    }

}
