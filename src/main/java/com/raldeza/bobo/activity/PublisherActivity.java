/*
 * Runs an audio publishing flow inside one fragment container: a recorder, then a filter and
 * effect editor, then a form for cover, description and mentioned friends, with a friend picker
 * reachable from that form. The int field state records which screen is showing, and the fragment
 * callbacks below move between screens through the show methods. Each show method builds an
 * argument bundle from the current fields, replaces the container's fragment and sets state. When
 * the filter step is submitted outside try-it mode, a FeedPublishItem is built and handed to
 * publisher 1 of UgcPublishManager, then updated or deleted as the user publishes, backs out or
 * leaves. The deletePcm flag decides in onDestroy whether the recording and an unsubmitted item
 * are removed.
 */
package com.raldeza.bobo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.fragment.AtListFragment;
import com.raldeza.bobo.fragment.BaseFilterFragment;
import com.raldeza.bobo.fragment.BaseRecorderFragment;
import com.raldeza.bobo.fragment.NestingFilterFragment;
import com.raldeza.bobo.fragment.PublisherAdditionalInfoFragment;
import com.raldeza.bobo.fragment.RecorderFragment;
import com.raldeza.bobo.model.at_list.AtItem;
import com.raldeza.bobo.model.at_list.SelectedAtItem;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.ugcpublish.FeedPublishItem;
import com.raldeza.bobo.ugcpublish.PublishJsonUtils;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.view.popupmenu.PopupAnchor;
import com.raldeza.bobo.view.popupmenu.PopupMenu;
import com.raldeza.bobo.view.popupmenu.PopupMenuItem;
import com.raldeza.bobo.view.popupmenu.PopupMenuItemStyle;

import java.util.ArrayList;
import java.util.List;

public class PublisherActivity extends BaseFragmentActivity implements NestingFilterFragment.OnButtonClickListener,
        PublisherAdditionalInfoFragment.OnPublishListener, PublisherAdditionalInfoFragment.OnSelectPhotoListener,
        BaseRecorderFragment.RecordListener, AtListFragment.OnAtListListener
{
    /**
     * Screen codes held in state; they are written to and read from the saved bundle under
     * current_state, so their values must stay stable.
     */
    private static final int STATE_RECORDING = 0;
    private static final int STATE_FILTER = 1;
    private static final int STATE_PUBLISH = 2;
    private static final int STATE_AT_LIST = 3;

    /**
     * Fragment tags used for replace, for popBackStack before each replace and for
     * findFragmentByTag in the key, result and photo handlers.
     */
    private static final String TAG_RECORDING = "tag_recording";
    private static final String TAG_FILTER = "tag_filter";
    private static final String TAG_PUBLISH = "tag_publish";
    private static final String TAG_AT_LIST = "tag_atlist";

    /**
     * Current screen; showPublishFragment and showAtListFragment check it first as a precondition
     * and each show method overwrites it last.
     */
    int state = STATE_RECORDING;
    /**
     * When non-empty, the effect position and filter code are also passed to the filter and
     * publish fragments; when empty, those fragments get no effect arguments.
     */
    private String effectCategory = null;
    private String coverPath = null;
    private String description = null;
    /**
     * file path of recording PCM file
     */
    String pcmPath = null;
    /**
     * Set in onSubmit: effectPos from position and filterCode from colorPosition.
     */
    private int effectPos = 0;
    private int filterCode = 0;
    private int pcmDuration = 0;
    /**
     * Created and acquired in onStart, released in onStop.
     */
    private PowerManager.WakeLock wakeLock;

    private AudioManager audioManager = null;

    /**
     * popup menu for selecting photo
     */
    PopupMenu popupMenu;

    /**
     * Obtained in onCreate; all submit, update and delete calls go through getPublisher(1).
     */
    private UgcPublishManager publishManager = null;
    /**
     * Set from the at_item intent extra that start() writes; when non-null the recorder opens in
     * talk mode and the item is passed to the publish and picker fragments.
     */
    private AtItem defaultAtItem = null;

    /**
     * Snapshot of the form's mentions taken in onAtFriend and onCancelPublish and handed back when
     * the form is rebuilt; the reference is replaced by the fragment's list, so it may become
     * null.
     */
    private ArrayList<SelectedAtItem> selectedAtItems = new ArrayList<SelectedAtItem>();
    /**
     * Collects every item picked through onAtFriendSuccess, duplicates included.
     */
    private ArrayList<AtItem> atItems = new ArrayList<AtItem>();
    /**
     * Caret position in the description from onAtFriend, restored into the rebuilt form.
     */
    private int cursorPosition = 0;
    /**
     * One-shot value: set by onAtFriendSuccess, put in the bundle by showPublishFragment and
     * cleared there so a later rebuild does not insert it again.
     */
    private AtItem atItem = null;
    /**
     * One-shot text typed in the picker, consumed and cleared by showPublishFragment in the same
     * way as atItem.
     */
    private String directInput = null;

    /**
     * Stays true until the recording is handed off (published, try-it submitted or instance state
     * saved; onResume sets it back after a save). While true, onDestroy deletes the PCM file and
     * any unsubmitted, non-public item.
     */
    private boolean deletePcm = true;

    /**
     * From the try_it intent extra; when true, submitting the filter skips the form and submits a
     * public item directly.
     */
    private boolean tryIt = false;

    /**
     * Draft item kept across the form and picker screens and saved in instance state; set to null
     * after publishing or cancelling the filter.
     */
    private FeedPublishItem publishItem = null;

    /**
     * Set to the item's scheduled time after publishing; onPublish updates an existing item only
     * when its getId() differs from this value.
     */
    private long lastPublishedId = 0L;

    /**
     * Logs creation; paired with the log in finalize to follow instance lifetimes.
     */
    public PublisherActivity(){
        LogUtil.printWarning("lxpub", "new Publisher ");
    }

    /**
     * Converts exclusive selection ranges into WithFriend entries with an inclusive end, e.g.
     * start 3 and end 8 give 3 to 7. Null items and ranges with start below 0 or start not below
     * end are skipped; a null list gives an empty list.
     */
    private List<WithFriend> toWithFriends(List<SelectedAtItem> selectedItems){
        List<WithFriend> withFriends = new ArrayList<WithFriend>();
        if (selectedItems != null){
            for (SelectedAtItem item : selectedItems){
                if (item != null && item.start >= 0 && item.start < item.end){
                    withFriends.add(new WithFriend(item.userId, item.start, item.end - 1, item.fullName));
                }
            }
        }
        return withFriends;
    }

    /**
     * starts the publisher in talk mode with the given user as default at item
     * @param activity caller
     * @param id user's Id
     * @param userName name of the user
     * @param headerUrl header image url of the user
     */
    public static void start(Activity activity, long id, String userName, String headerUrl){
        // Does nothing without an activity or a non-empty name, or when AppUtil.checkCallState
        // returns true; overridePendingTransition(0, 0) turns off the launch animation.
        if (activity != null && !TextUtils.isEmpty(userName)){
            if (!AppUtil.checkCallState(activity)) {
                Intent i = new Intent(activity, PublisherActivity.class);
                AtItem atItem = new AtItem(id, userName, headerUrl, 0);
                i.putExtra("at_item", atItem);
                activity.startActivity(i);
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Same guards as start except the name check; only the try_it flag is passed.
     */
    public static void startTryIt(Activity activity, boolean tryIt){
        if (activity != null) {
            if (!AppUtil.checkCallState(activity)) {
                Intent i = new Intent(activity, PublisherActivity.class);
                i.putExtra("try_it", tryIt);
                activity.startActivity(i);
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState; absent keys fall back to Bundle defaults of 0
     * (STATE_RECORDING), null, false and 0L.
     */
    private void restoreState(Bundle savedInstanceState){
        state = savedInstanceState.getInt("current_state");
        effectCategory = savedInstanceState.getString("effect_category");
        pcmPath = savedInstanceState.getString("pcm_path");
        pcmDuration = savedInstanceState.getInt("pcm_duration");
        defaultAtItem = savedInstanceState.getParcelable("at_item");
        tryIt = savedInstanceState.getBoolean("is_try_it");
        lastPublishedId = savedInstanceState.getLong("last_published_id");
        publishItem = savedInstanceState.getParcelable("publish_item");
    }

    /**
     * submit feed for publishing
     * @param item FeedPublishItem
     */
    private void submitFeed(FeedPublishItem item){
        // The long returned by submitItem is narrowed to int and stored as the item's publish
        // progress.
        item.setPublishProgress((int) publishManager.getPublisher(1).submitItem(item));
    }

    private void deleteFeed(FeedPublishItem item, boolean deleteMusic, boolean deleteImage){
        log("[[deleteFeed]]===> Am I deleted? ========>");
        // Hands the item and the two removal flags, music first and image second, to publisher 1's
        // startItem.
        publishManager.getPublisher(1).startItem(item, deleteMusic, deleteImage);
    }

    /**
     * build the popup menu for selecting photo
     */
    private void showPopupMenu(boolean existCover){
        // A new menu is built on every call and replaces the previous field value; each item
        // carries its own id for the listener.
        popupMenu = new PopupMenu(this, PopupAnchor.LOCATION);

        // The reset item is offered only when a cover already exists, and is then listed first.
        if (existCover){
            PopupMenuItem resetPhoto = new PopupMenuItem(this, 1003,
                    R.drawable.popup_menu_delete_icon, getString(R.string.publish_popup_menu_reset_photo),
                    PopupMenuItemStyle.STYLE_NORMAL);
            popupMenu.addItem(resetPhoto);
        }
        PopupMenuItem selectCamera = new PopupMenuItem(this, 1000,
                R.drawable.popup_menu_camera_icon, getString(R.string.publish_popup_menu_select_camera),
                PopupMenuItemStyle.STYLE_NORMAL);
        popupMenu.addItem(selectCamera);

        PopupMenuItem selectGallery = new PopupMenuItem(this, 1001,
                R.drawable.popup_menu_photo_icon, getString(R.string.publish_popup_menu_select_gallery),
                PopupMenuItemStyle.STYLE_NORMAL);
        popupMenu.addItem(selectGallery);

        PopupMenuItem cancel = new PopupMenuItem(this, 1002,
                R.drawable.popup_menu_cancel_icon, getString(R.string.publish_popup_menu_select_cancel),
                PopupMenuItemStyle.STYLE_CANCEL);
        popupMenu.addItem(cancel);
        popupMenu.setItemSelectedListener(new PublisherMenuListener(this));
    }

    private void showStateFragment(){
        // Called from onCreate to show the screen for state; no fragment is added for
        // STATE_AT_LIST or any other value.
        switch (state){
            case STATE_RECORDING:
                showRecordingFragment();
                break;

            case STATE_FILTER:
                showFilterFragment();
                break;

            case STATE_PUBLISH:
                showPublishFragment();
                break;

            default:
                break;
        }
    }

    private void updateFeed(FeedPublishItem item){
        // The long returned by getItemTime is narrowed to int and stored as publish progress.
        item.setPublishProgress((int) publishManager.getPublisher(1).getItemTime(item));
    }

    private void log(String message){
        // Empty or null messages are not logged.
        if (!TextUtils.isEmpty(message)) {
            LogUtil.printDebugTag("lx", "Publisher:  " + message);
        }
    }

    /**
     * when this layout is created, recording fragment is the first one we can see
     */
    private void showRecordingFragment(){
        // Talk mode passes talk_mode true to the recorder; the other branch passes no arguments.
        // Both add rather than replace.
        if (defaultAtItem != null) {
            log("<<<<<<<<<<<<<<<<<<<<talk mode");
            Bundle bundle = new Bundle();
            RecorderFragment recorderFragment = new RecorderFragment();
            bundle.putBoolean("talk_mode", true);
            recorderFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.publisher_fragment_container, recorderFragment, TAG_RECORDING);
            fragmentTransaction.commit();
        }
        else {
            RecorderFragment recordingFragment = new RecorderFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(R.id.publisher_fragment_container,
                    recordingFragment, TAG_RECORDING);
            fragmentTransaction.commit();
        }
    }

    /**
     * delete PCM file in background
     */
    private void deletePcmFile(){
        log("[[Oh No!!!!!]]---------------------------------------------Delete The PCM");
        CustomThreadPool pool = CustomThreadPool.getInstance();
        // The deletion runs on the shared CustomThreadPool through DeleteTempFileTask, which is
        // given this activity.
        pool.execute(new CancellableRunnable(new DeleteTempFileTask(PublisherActivity.this)));
    }

    /**
     * If recording ended, show editing fragment which defaults to nesting filter fragment
     */
    final void showFilterFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The PCM path and try-it flag are always passed; the effect settings only once a category
        // has been chosen, so a first visit opens with the fragment's own defaults.
        NestingFilterFragment filterFragment = new NestingFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pcm_file_path", pcmPath);
        bundle.putBoolean("isTryit", tryIt);
        if (!TextUtils.isEmpty(effectCategory)){
            bundle.putString("effect_category", effectCategory);
            bundle.putInt("effect_pos", effectPos);
            bundle.putInt("filter_code", filterCode);
        }
        filterFragment.setArguments(bundle);
        // The slide-from-top animation is used only when coming back from the publish form, which
        // is why state is read before it is overwritten below.
        if (state == STATE_PUBLISH) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        }
        // Pops back-stack entries up to and including TAG_FILTER before the replace.
        fragmentManager.popBackStack(TAG_FILTER, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.replace(R.id.publisher_fragment_container, filterFragment, TAG_FILTER);
        fragmentTransaction.commit();
        state = STATE_FILTER;
    }

    /**
     * show publishing fragment
     */
    private void showPublishFragment(){
        // Only reachable from the filter editor or the picker; any other state leaves the screen
        // unchanged.
        if (state != STATE_FILTER && state != STATE_AT_LIST) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFilterFragment publisherFragment = new PublisherAdditionalInfoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("pcm_file_path", pcmPath);
        bundle.putInt("pcm_duration", pcmDuration);
        if (!TextUtils.isEmpty(effectCategory)){
            bundle.putString("effect_category", effectCategory);
            bundle.putInt("effect_pos", effectPos);
            bundle.putInt("filter_code", filterCode);
        }

        if (defaultAtItem != null){
            bundle.putParcelable("default_at_item", defaultAtItem);
        }
        // The form's privacy and sharing toggles are restored from the draft item when one exists.
        if (publishItem != null){
            bundle.putBoolean("keep_private", publishItem.isUploaded());
            bundle.putBoolean("share_to_fb", publishItem.isFbShareEnabled());
            bundle.putBoolean("share_to_tw", publishItem.isTwShareEnabled());
        }
        if (!TextUtils.isEmpty(coverPath)) {
            bundle.putString("cover_path", coverPath);
        }
        if (!TextUtils.isEmpty(description)){
            bundle.putString("description", description);
        }
        if (selectedAtItems != null){
            bundle.putParcelableArrayList("selected_at_items", selectedAtItems);
        }
        bundle.putInt("cursor_position", cursorPosition);
        // The picked friend and typed text are passed once and then cleared, so the next rebuild
        // does not repeat them.
        if (atItem != null){
            bundle.putParcelable("at_item", atItem);
            atItem = null;
        }
        if (directInput != null) {
            bundle.putString(PublisherAdditionalInfoFragment.ARG_KEY_DIRECT_INPUT_STRING, directInput);
            directInput = null;
        }
        //attach information to the fragment
        publisherFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Coming back from the picker slides in from the top; coming from the filter slides up
        // from the bottom.
        if (state == STATE_AT_LIST){
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        }
        else{
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        }
        fragmentManager.popBackStack(TAG_PUBLISH, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.replace(R.id.publisher_fragment_container, publisherFragment, TAG_PUBLISH);
        fragmentTransaction.commit();
        state = STATE_PUBLISH;
    }

    private void showAtListFragment(){
        // The picker can only open from the publish form.
        if (state != STATE_PUBLISH) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        AtListFragment atListFragment = new AtListFragment();
        Bundle bundle = new Bundle();

        if (defaultAtItem != null){
            bundle.putParcelable("default_at_item", defaultAtItem);
        }
        atListFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        fragmentManager.popBackStack(TAG_AT_LIST, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction.replace(R.id.publisher_fragment_container, atListFragment, TAG_AT_LIST);
        transaction.commit();
        state = STATE_AT_LIST;
    }

    /**
     * Returns the live list, so callers see and can change later additions.
     */
    public ArrayList<AtItem> getAtItems() {
        return atItems;
    }

    public void addAtItem(AtItem atItem){
        if (atItems != null)
            atItems.add(atItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs writable external storage and at least 20 * 1024 * 1024 = 20,971,520 free bytes;
        // otherwise it shows a toast and finishes before any layout is set.
        if (!StorageUtils.isExternalStorageWritable()) {
            showToast(getString(R.string.publish_sdcard_not_available));
            finish();
            return;
        } else if (StorageUtils.getExternalAvailableBytes() < 20 * 1024 * 1024) {
            showToast(getString(R.string.publish_sdcard_space_not_enough));
            finish();
            return;
        }
        setContentView(R.layout.publisher_activity);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Resets the audio mode to normal before any recording starts.
        audioManager.setMode(AudioManager.MODE_NORMAL);

        publishManager = UgcPublishManager.getInstance(getApplicationContext());

        // A fresh launch, or a saved bundle without current_state, reads the talk-mode item and
        // try-it flag from the intent; otherwise all fields come from the saved bundle.
        if (savedInstanceState == null) {
            state = STATE_RECORDING;
            defaultAtItem = getIntent().getParcelableExtra("at_item");
            tryIt = getIntent().getBooleanExtra("try_it", false);
        }
        else {
            if (!savedInstanceState.containsKey("current_state")) {
                state = STATE_RECORDING;
                defaultAtItem = getIntent().getParcelableExtra("at_item");
                tryIt = getIntent().getBooleanExtra("try_it", false);
            }
            else {
                restoreState(savedInstanceState);
            }
        }
        showStateFragment();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.printWarning("lxpub", "recycle Publisher ");
    }

    @Override
    public void onDestroy () {
        log("[[Need to delete PCM]]" + deletePcm);
        // Runs unless the recording was handed off by publishing, a try-it submit or a saved
        // instance state.
        if (deletePcm) {
            deletePcmFile();
        }
        log("[[Try to delete Unpublished Item]]-------------------------->");
        // The draft item, with its music and image, is deleted only if it is not marked ready for
        // upload, not public, and the recording was not handed off.
        if (publishItem != null && !publishItem.isReadyForUpload() && !publishItem.isPublicVisible()) {
            if (deletePcm) {
                log("[[Delete Unpublished Item]]-------------------------->");
                deleteFeed(publishItem, true, true);
            }
        }
        // Dismissed at once so the menu does not outlive the activity window.
        if (popupMenu != null && popupMenu.isShowing()){
            popupMenu.dismissImmediately();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Sets the flag back after onSaveInstanceState cleared it, because the activity carried on
        // instead of being recreated.
        deletePcm = true;
        log("==========resume");
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Releases the lock acquired in onStart; the two calls must stay paired.
        wakeLock.release();
        log("=========stop");
    }

    @Override
    protected void onStart(){
        super.onStart();
        System.gc();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new screen-bright wake lock is created on every start, keeping the screen on while the
        // activity is visible.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        wakeLock.acquire();
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cleared so that an onDestroy after saving keeps the PCM file and draft item for the
        // recreated activity.
        deletePcm = false;
        if (outState != null) {
            // A recording screen is saved as the filter screen, so a recreated activity opens the
            // filter editor on the saved PCM path instead of the recorder.
            if (state == STATE_RECORDING) {
                outState.putInt("current_state",STATE_FILTER);
            }
            else {
                outState.putInt("current_state", state);
            }
            if (!TextUtils.isEmpty(effectCategory)){
                outState.putString("effect_category", effectCategory);
            }
            if (!TextUtils.isEmpty(pcmPath)){
                outState.putString("pcm_path", pcmPath);
            }
            outState.putInt("pcm_duration", pcmDuration);
            if (defaultAtItem != null){
                outState.putParcelable("at_item", defaultAtItem);
            }
            outState.putBoolean("delete_pcm", deletePcm);
            outState.putBoolean("is_try_it", tryIt);
            outState.putLong("last_published_id", lastPublishedId);
            if (publishItem != null) {
                outState.putParcelable("publish_item", publishItem);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.printDebugTag("lx", "publisherActivity onActivityResult");
        // Results are only forwarded, to the form's social-network authorization callback, while
        // the publish form is showing.
        if (state == STATE_PUBLISH){
            PublisherAdditionalInfoFragment fragment = (PublisherAdditionalInfoFragment)
                    getSupportFragmentManager().findFragmentByTag(TAG_PUBLISH);
            fragment.authorizeSnsCallback(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is always consumed, and its meaning depends on the current screen.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (state == STATE_PUBLISH){
                PublisherAdditionalInfoFragment fragment =
                        (PublisherAdditionalInfoFragment) getSupportFragmentManager().findFragmentByTag(TAG_PUBLISH);
                if (fragment != null){
                    // Closes an inline mention list first, if one is open; otherwise it cancels
                    // publishing.
                    if (!fragment.hideAtListIfExists()) {
                        fragment.cancelPublish();
                    }
                }
            }
            else if (state == STATE_FILTER){
                NestingFilterFragment fragment = (NestingFilterFragment) getSupportFragmentManager().findFragmentByTag(TAG_FILTER);
                if (fragment != null) {
                    // Asks the user to confirm before leaving the filter editor.
                    fragment.createAlertDialog(R.string.title_alert_dialog,
                            R.string.message_cancel_publisher);
                }
            }
            else if (state == STATE_RECORDING){
                RecorderFragment fragment = (RecorderFragment) getSupportFragmentManager().findFragmentByTag(TAG_RECORDING);
                if (fragment != null){
                    fragment.cancelCurrentRecording();
                    return true;
                }
            }
            else if (state == STATE_AT_LIST){
                // Leaving the picker returns to the form with no friend to insert.
                atItem = null;
                showPublishFragment();
                return true;
            }
            else{
                // Covers any other state value: drops the draft item and its data and closes the
                // activity.
                if (publishItem != null) {
                    deleteFeed(publishItem, true, true);
                    publishItem = null;
                    coverPath = null;
                    description = null;
                }
                finish();
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The volume keys change the music stream only in the filter editor; on other screens
            // they fall through to the default handling.
            if (state == STATE_FILTER) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (state == STATE_FILTER) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String path, int error) {
        //error 4: the audio recorder is not ready
        if (4 == error) {
            // The failed recording's path is stored before the activity finishes.
            pcmPath = path;
            showToast(getString(R.string.audio_recorder_not_ready));
            finish();
        }
    }

    @Override
    public void onStartRecording(String pcmPath) {
        // Stores the file path as soon as recording starts, so it is known even if recording never
        // finishes.
        this.pcmPath = pcmPath;
    }

    @Override
    public void onFinishRecording() {
        // runOnUiThread runs the task at once on the UI thread or posts it there from any other
        // thread.
        runOnUiThread(new PublisherInitTask(this));
    }

    @Override
    public void onCancelRecording() {
        //do nothing
    }

    @Override
    public void onCancelFilter() {
        // Cancelling from the filter removes the draft item with its music and image, then closes
        // with no animation.
        if (publishItem != null) {
            deleteFeed(publishItem, true, true);
            publishItem = null;
            coverPath = null;
            description = null;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSubmit(String pcmFilePath, int duration, String categoryName, int colorPosition, int position) {
        // The chosen values are stored before the state check, so they are kept even when the
        // filter screen is not the current one.
        this.pcmPath = pcmFilePath;
        this.pcmDuration = duration;
        this.effectCategory = categoryName;
        this.effectPos = position;
        this.filterCode = colorPosition;
        if (state == STATE_FILTER){
            if (!tryIt) {
                // The first submit creates and submits a draft with a new unique id and share
                // settings taken from SettingManager; later submits update that draft and mark it
                // not ready for upload.
                if (publishItem == null) {
                    publishItem = new FeedPublishItem(effectCategory, this.pcmPath, duration,
                            System.currentTimeMillis(), false,
                            PublishJsonUtils.generateUniqueId(), 0L);
                    SettingManager settingManager = SettingManager.getInstance();
                    publishItem.setFbShareEnabled(settingManager.isRenrenShareWhenPublishing());
                    publishItem.setTwShareEnabled(settingManager.isWidgetShareWeibo());
                    submitFeed(publishItem);
                } else {
                    publishItem.setPcmPath(pcmPath);
                    publishItem.setEffectCategory(categoryName);
                    publishItem.setReadyForUpload(false);
                    // The duration is what is passed to setMp3Size here.
                    publishItem.setMp3Size(duration);
                    updateFeed(publishItem);
                }
                showPublishFragment();
            } else {
                // Try-it mode submits a separate public item, keeps the PCM file by clearing
                // deletePcm, and closes without the form.
                FeedPublishItem item = new FeedPublishItem(effectCategory, pcmPath, duration,
                        System.currentTimeMillis(), false,
                        PublishJsonUtils.generateUniqueId(), 0L);
                item.setPublicVisible(true);
                submitFeed(item);
                deletePcm = false;
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onSelectPhoto(boolean exist) {
        // The menu is built first and then anchored to a view of the publish form, so the form
        // must be the fragment under TAG_PUBLISH.
        showPopupMenu(exist);
        PublisherAdditionalInfoFragment fragment = (PublisherAdditionalInfoFragment)
                getSupportFragmentManager().findFragmentByTag(TAG_PUBLISH);
        popupMenu.setAnchor(fragment.getAnchorView());
    }

    @Override
    public void onCancel() {
        // The picker was cancelled, so the form is rebuilt without inserting a friend.
        atItem = null;
        showPublishFragment();
    }

    @Override
    public void onPublish(String coverPath, ArrayList<SelectedAtItem> items,
                          String description, boolean uploaded, boolean fb, boolean tw, StatisticsData statisticsData) {
        // Mention ranges are converted to inclusive WithFriend entries and merged into the
        // description text through formatWithFriends.
        List<WithFriend> friends = toWithFriends(items);
        String desc = UgcPublishManager.formatWithFriends(description, friends);
        // Without a draft, a new item with an empty id is filled in, marked ready for upload and
        // submitted.
        if (publishItem == null){
            publishItem = new FeedPublishItem(effectCategory, pcmPath, pcmDuration,
                    System.currentTimeMillis(), false, "", 0L);
            publishItem.setAtItems(friends);
            publishItem.setCoverPath(coverPath);
            publishItem.setDescription(desc);
            publishItem.setFbShareEnabled(fb);
            publishItem.setTwShareEnabled(tw);
            publishItem.setPublicVisible(false);
            publishItem.setReadyForUpload(true);
            publishItem.setUploaded(uploaded);
            publishItem.setStatistics(statisticsData);
            log("[[publishFeed]]==>" + publishItem.toString());
            submitFeed(publishItem);
            deletePcm = false;
            lastPublishedId = publishItem.getScheduledTime();
        }
        else{
            if (publishItem.getId() != lastPublishedId) {
                publishItem.setAtItems(friends);
                publishItem.setCoverPath(coverPath);
                publishItem.setDescription(desc);
                publishItem.setFbShareEnabled(fb);
                publishItem.setTwShareEnabled(tw);
                publishItem.setPublicVisible(false);
                publishItem.setReadyForUpload(true);
                publishItem.setUploaded(uploaded);
                publishItem.setMp3Size(pcmDuration);
                publishItem.setStatistics(statisticsData);
                log("[[publishFeed]]==>" + publishItem.toString());
                updateFeed(publishItem);
                deletePcm = false;
                lastPublishedId = publishItem.getScheduledTime();
            }
        }
        // In every branch the draft and form data are cleared and the activity closes.
        publishItem = null;
        this.coverPath = null;
        this.description = null;
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAtFriend(String coverPath, String description, ArrayList<SelectedAtItem> selectedAtItems,
                           int cursorPosition, boolean uploaded, boolean fb, boolean tw) {
        // Saves the form contents so that showPublishFragment can rebuild the form after the
        // picker; nothing is saved when there is no draft item.
        if (publishItem != null) {
            this.coverPath = coverPath;
            this.description = description;
            this.selectedAtItems = selectedAtItems;
            this.cursorPosition = cursorPosition;
            publishItem.setUploaded(uploaded);
            publishItem.setFbShareEnabled(fb);
            publishItem.setTwShareEnabled(tw);
            atItem = null;
        }
        showAtListFragment();
    }

    @Override
    public void onDirectlyInput(String text) {
        // Text typed in the picker is passed back into the rebuilt form once.
        atItem = null;
        directInput = text;
        showPublishFragment();
    }

    @Override
    public void onAtFriendSuccess(AtItem atItem) {
        // atItem must be set before showPublishFragment, which passes it to the form and then
        // clears it.
        this.atItem = atItem;
        showPublishFragment();
        addAtItem(atItem);
    }

    @Override
    public void onCancelPublish(String coverPath, String description, ArrayList<SelectedAtItem> selectedAtItems,
                                boolean uploaded, boolean fb, boolean tw) {
        // Keeps the form contents, deletes the draft's image but not its music, and returns to the
        // filter editor.
        if (publishItem != null) {
            this.coverPath = coverPath;
            this.description = description;
            this.selectedAtItems = selectedAtItems;
            publishItem.setUploaded(uploaded);
            publishItem.setFbShareEnabled(fb);
            publishItem.setTwShareEnabled(tw);
            deleteFeed(publishItem, false, true);
        }
        showFilterFragment();
    }
}
