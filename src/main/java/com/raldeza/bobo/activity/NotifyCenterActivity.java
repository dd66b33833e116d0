/*
 * Shows the notification list in a pull-to-refresh list, plays reply sounds and tracks follow
 * state for each sender. Lifecycle methods pair each registration with a removal. onStart
 * registers listHandler with the model, followingHandler with OwnFollowingModel and imageHandler
 * with the image downloader, then asks for the local list, and onStop drops the model and image
 * handlers. onResume and onPause do the same for the sound player and playerHandler. Server
 * reloads go through refreshFromServer or refreshAndStopPlayer, and adapter redraws pick up state
 * changed by follow results, playback and restarts. When the activity is destroyed, each item
 * still flagged unread gets status 1 in the model.
 */
package com.raldeza.bobo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.ImageDownloader;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.News;
import com.raldeza.bobo.config.AppConfig;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.model.notifycenter.NotifyCenterModel;
import com.raldeza.bobo.model.notifycenter.NotifyItem;
import com.raldeza.bobo.model.sound_player.OnlineSoundPlayer;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.NotifySoundManager;
import com.raldeza.bobo.utils.TaskUtils;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.view.RefreshListView;

import calriren.views.ScrollEventCallback;

import java.util.ArrayList;
import java.util.HashSet;

public class NotifyCenterActivity extends BaseActivity {
    RefreshListView listView;
    NotifyListAdapter adapter;
    ArrayList<NotifyItem> notifyList;
    
    NotifyItem playingItem;
    NotifyCenterModel model;
    OnlineSoundPlayer soundPlayer;

    /**
     * Receives list results from the model and the delayed message 2 posted by onStart and
     * onNewIntent; onDestroy removes any pending message 2.
     */
    Handler listHandler = new NotifyHandler(this);
    /**
     * Bound to the main looper so player state changes are handled on the UI thread; registered in
     * onResume and removed in onPause.
     */
    private Handler playerHandler = new SoundPlayerHandler(this,
            Looper.getMainLooper());
    AlertDialog dialog;
    private Handler followingHandler = new FollowHandler(this);
    OwnFollowingModel followingModel;
    ToastHelper toaster;
    LayoutInflater inflater;

    boolean refreshing, loadingMore;
    NotifyItem playingMessage;

    boolean imageDownloading;

    /**
     * User ids with a follow change waiting for its result; updateFollowingStatus removes an id
     * when the result arrives, whatever its status.
     */
    ArrayList<Long> pendingFollowIds = new ArrayList<Long>();

    /**
     * Bubble widths in pixels, set in onCreate from 20 and 80 density-independent units.
     */
    int minBubbleWidth;
    int maxBubbleWidth;

    // 注册图片是否加载成功的hanlder
    HashSet<ImageView> imageViews = new HashSet<ImageView>();
    private Handler imageHandler = new ImageLoadHandler(this);
    
    
    View emptyView;
    View playingView;
    View playingTag;
    

    ScrollEventCallback scrollCallback = new NotifyDownloadCallback(this);

    /**
     * Set from the "refresh" intent extra and consumed once in onStart, which then posts a delayed
     * message 2.
     */
    private boolean needRefresh;
    /**
     * True from onStop until the next onStart, which then redraws the adapter because rows may
     * have changed while the screen was hidden.
     */
    private boolean stopped;

    boolean autoRefresh = true;
    
    private ActionBar actionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_center);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        model = PluginModule.getInstance(NotifyCenterModel.class);

        initViews();

        adapter = new NotifyListAdapter(this);
        listView.setAdapter(adapter);

        // Without the extra, needRefresh keeps its false default.
        if (this.getIntent().hasExtra("refresh")) {
            needRefresh = this.getIntent().getBooleanExtra("refresh", false);
        }
        
        NotifySoundManager.getInstance(this).cancelNotifications();
        stopped = false;

        logEntrySource(getIntent());
        
        // Startup statistics are logged only once AppUtil.ready is set.
        if(AppUtil.ready.get()){
            /** 启动统计 */
            StatisticsData data = new StatisticsData();
            data.identifier = "startup";
            data.value = 1;
            String bindUser="none";
            // Bind state is read only for a signed-in user, meaning an id above 0; otherwise
            // "none" is kept. For example, Renren bound and Weibo not gives "rr", and both bound
            // gives "both".
            if(SettingManager.getInstance().getUserId()>0){
                boolean isBindRenren = SettingManager.getInstance().isConnectRenren();
                boolean isBindWeibo = SettingManager.getInstance().isConnectWeibo();
                bindUser = isBindRenren&&isBindWeibo ? "both":
                    isBindRenren&&!isBindWeibo ? "rr":
                        !isBindRenren&&isBindWeibo ? "wb":"none";
            }
            data.extra1 = bindUser;
            // Wi-Fi is tested first, so a device with both Wi-Fi and mobile data is logged as
            // "wifi".
            data.extra2 = NetworkUtils.isWifiConnected(this) ? "wifi":NetworkUtils.isMobileConnected(this)?"mobile":"none";
            StatisticsLogUtils.logActionInTime(this, data);        
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.title_notify);
        actionBar.setIcon(R.drawable.actionbar_logo);

        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 20 becomes
        // 30.5 and is cut to 30, and 80 gives 120.
        minBubbleWidth = (int) (20.0 * AppUtil.deviceInfo.density + 0.5);
        maxBubbleWidth = (int) (80.0 * AppUtil.deviceInfo.density + 0.5);
    }
    
    private void initViews(){
        /**设置empty view */      
        emptyView = findViewById(R.id.empty_region);

        // listView
        listView = (RefreshListView) findViewById(R.id.content_list);
        // Load-more is turned off and its footer hidden.
        listView.setPullLoadEnable(false);
        listView.setLoadMoreViewVisible(false);
        listView.setRefreshListViewListener(new NotifyLoadListener(this));
        listView.setIDownloadImageListener(scrollCallback);
    }

    /**
     * Cancels pending system notifications, asks the model for the server list with false and
     * sends a broadcast; unlike refreshAndStopPlayer it leaves playback running.
     */
    final void refreshFromServer() {

        NotifySoundManager.getInstance(this).cancelNotifications();

        model.getNotifyListFromServer(false);
        AppUtil.sendMessageBroadcast(this, 0,
                null, -1);
    }

    /**
     * Same as refreshFromServer, but passes true to the model and stops the sound player;
     * soundPlayer is assigned in onResume, so this must run after it.
     */
    final void refreshAndStopPlayer() {
        NotifySoundManager.getInstance(this).cancelNotifications();

        model.getNotifyListFromServer(true);
        AppUtil.sendMessageBroadcast(this, 0,
                null, -1);
        soundPlayer.stop();
    }

    @Override
    protected void finalize() throws Throwable {
        LogUtil.printDebugTag("drb","notify finalize");
        super.finalize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every item still unread when the screen closes gets status 1 written through the model.
        if (notifyList != null && notifyList.size() > 0) {
            for (NotifyItem item : notifyList) {
                if (!item.isRead)
                    model.updateMsgStatus(item.id, 1);
            }
        }
        // followingModel is assigned in onStart, so this relies on onStart having run.
        followingModel.unRegisterHandler(followingHandler);
        AppConfig.logMessage("[[onDestroy]] ????????????????????");
        // Drops a pending delayed message 2 so it cannot reach the handler after teardown.
        listHandler.removeMessages(2);
        model.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            exitActivity();
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch(item.getItemId()){
        case android.R.id.home:
            exitActivity();
            break;
        default:
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * When this is the task's only activity, MainActivity is started before finishing, so the user
     * lands on the main screen rather than leaving the app.
     */
    private void exitActivity() {
        if (TaskUtils.getActivityCount() > 1)
            finish();
        else {
            MainActivity.start(this);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance, so the delayed message 2 is posted here as onStart
        // does on needRefresh, and the entry source is logged again.
        listHandler.sendEmptyMessageDelayed(
                2, 500);
        logEntrySource(intent);
    }

    @Override
    protected void onPause() {
        // Playback stops and the handler is removed on pause; onResume fetches the player and
        // registers the handler again.
        soundPlayer.stop();
        soundPlayer.unRegisterStateChangedHandlerListener(playerHandler);
        super.onPause();
    }

    @Override
    protected void onResume() {
        soundPlayer = PluginModule.getInstance(OnlineSoundPlayer.class);
        soundPlayer.registerStateChangedHandlerListener(playerHandler);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppConfig.logMessage("[[onStart]]");

        // All three model listeners are registered before the local list is requested below.
        model.registerGetLocalListener(listHandler);
        model.registerGetServerListener(listHandler);
        model.registerDeleteListener(listHandler);
        toaster = ToastHelper.getInstance(this);
        followingModel = PluginModule.getInstance(OwnFollowingModel.class);
        followingModel.registerHandler(followingHandler);

        // 注册图片是否加载成功
        ImageDownloader.getInstance(getApplicationContext())
                .registerSuccessHandler(imageHandler);
        ImageDownloader.getInstance(getApplicationContext()).registerFailedHandler(
                imageHandler);

        // The local list is loaded on every start; the delayed message follows only when
        // needRefresh was set.
        model.getNotifyListFromLocal();
        if (needRefresh) {
            needRefresh = false;
            listHandler.sendEmptyMessageDelayed(
                    2, 400);
        }
        if (stopped) {
            stopped = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the "from" extra, compared without regard to case, to "notification" or "push"; a null
     * intent, an empty extra or any other value logs "others".
     */
    private void logEntrySource(Intent intent) {
        String flag = "others";
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (!TextUtils.isEmpty(from)) {
                if ("notification".equalsIgnoreCase(from)) {
                    flag = "notification";
                }
                if ("push".equalsIgnoreCase(from)) {
                    flag = "push";
                }
            }
        }

        StatisticsData data = new StatisticsData();
        data.identifier = "notification.check";
        data.value = 1;
        data.extra1 = flag;
        StatisticsLogUtils.logAction(data);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppConfig.logMessage("[[onStop]]");
        stopped = true;

        model.unRegisterGetLocalListener(listHandler);
        model.unRegisterGetServerListener(listHandler);
        model.unRegisterDeleteListener(listHandler);

        // 注销图片是否加载成功
        ImageDownloader.getInstance(getApplicationContext())
                .unRegisterSuccessHandler(imageHandler);
        ImageDownloader.getInstance(getApplicationContext()).unRegisterFailedHandler(
                imageHandler);

        // Ends any refresh or load-more state so the list is not left loading while the screen is
        // hidden.
        listView.stopRefresh();
        listView.stopLoadMore();

        if (stopped) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a follow result for userId to every notification from that user and redraws the
     * list. The id leaves pendingFollowIds first, even on status -1, which then returns without
     * touching items. Status 0 sets followingStatus true and any other value sets it false; for
     * example, status 1 on two items from user 42 sets both to false and writes 1 for each through
     * the model.
     */
    void updateFollowingStatus(long userId, int status) {

        if (pendingFollowIds.contains(userId)) {
            // The long is boxed, so this calls remove(Object) and drops the first matching id
            // rather than treating the value as an index.
            pendingFollowIds.remove(userId);
        }
        if (status == -1)
            return;

        if (notifyList != null) {
            for (NotifyItem item : notifyList) {
                if (item.fromId == userId) {
                    item.followingStatus = status == 0;
                    model.updateMsgFollowingStatus(item.id, status);
                }
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();


    }

    /**
     * Fresh listeners that carry this row's item are set on each bind, replacing those left from a
     * recycled row.
     */
    void bindItemListeners(RelativeLayout item, NotifyItem notify) {

        item.setOnClickListener(new NotifyItemClickListener(this, notify));

        item.setOnLongClickListener(new NotifyItemLongClickListener(this,notify));

       
    }

    /**
     * Does nothing when the holder or its photo view is missing.
     */
    void bindViewHolder(NotifyViewHolder viewHolder, NotifyItem item) {
        if (viewHolder == null || viewHolder.photo == null)
            return;

        // The profile click listener is built with only the activity, so the item is stored on the
        // photo under the notify_new_msg tag key.
        viewHolder.photo.setTag(R.string.notify_new_msg, item);
        
        viewHolder.photo.setOnClickListener(new NotifyProfileClickListener(this));
        

    }
    
    /**
     * A reply sound was handed to the player; its row is redrawn with the loading state.
     */
    final void onPlayStarted(NotifyItem item) {
        adapter.notifyDataSetChanged();
    }

    private void loadNewsInBackground(News news){
        final FeedListenRunnable target = new FeedListenRunnable(this,news);
        CancellableRunnable runnable = new CancellableRunnable(target);
        CustomThreadPool.getInstance().execute(runnable);
    }
}
