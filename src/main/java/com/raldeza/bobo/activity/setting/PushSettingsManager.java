/*
 * Process-wide holder of the push-notification preferences: it converts between a bit mask and the
 * individual flags in SettingManager, and it starts background tasks that fetch or upload that
 * mask. applySettingsBits decodes a mask into flags, encodeSettings builds a mask from the flags,
 * and the two agree on the low ten bits. syncToServer and uploadSettings hand
 * SyncSettingsFromServerTask or PushSettingsUploadTask to CustomThreadPool. Those tasks report
 * through the two HandlerBroadcaster fields, so a Handler must be registered with addListener
 * before the call if it is to receive the result.
 */
package com.raldeza.bobo.activity.setting;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.HandlerBroadcaster;

public class PushSettingsManager
{
    /**
     * Built with the channel ids that NotifyTypesHandler switches on; the upload task reports on
     * the first and the fetch task on the second.
     */
    HandlerBroadcaster pushSettingsDispatcher = new HandlerBroadcaster( R.id.push_settings_to_server );
    HandlerBroadcaster syncDispatcher = new HandlerBroadcaster( R.id.sync_setting_from_server );

    /**
     * Application context taken from the first getInstance caller; the tasks use it for their
     * network calls, so the singleton does not hold on to an activity.
     */
    Context context;
    private static PushSettingsManager instance;
    private SettingManager settingsModel;
    /**
     * Last mask received from the server, written by SyncSettingsFromServerTask before it
     * broadcasts; it stays Integer.MAX_VALUE until a fetch succeeds.
     */
    int syncedSettings = Integer.MAX_VALUE;
    /**
     * Mask passed to the most recent syncToServer call.
     */
    private int pendingSettings = Integer.MAX_VALUE;

    private PushSettingsManager( Context ctx )
    {
        context = ctx.getApplicationContext();
        settingsModel = SettingManager.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; ctx counts only on the
     * first call, and later calls return the existing instance whatever context they pass.
     */
    public synchronized static PushSettingsManager getInstance( Context ctx ) {
        if (instance == null) {
            instance = new PushSettingsManager( ctx );
        }
        return instance;
    }

    /**
     * Null or empty messages are dropped rather than logged.
     */
    void logDebug( final String l )
    {
        if ( !TextUtils.isEmpty( l ) ) {
            LogUtil.printDebugTag( "TAG_PUSH_SETTING_MODEL:", l);
        }
    }

    /**
     * Re-applies the mask currently stored in SettingManager to the individual flags.
     */
    public void applyServerSettings(){
        applySettingsBits( settingsModel.getSettings() );
    }

    /**
     * Remembers the given settings and fetches the current push settings
     * from the server; the result is broadcast on sync_setting_from_server.
     */
    public void syncToServer( int settings ) {
        // The mask is recorded before the fetch is queued; the fetch request itself carries no
        // settings.
        pendingSettings = settings;
        CustomThreadPool.getInstance().execute( new CancellableRunnable( new SyncSettingsFromServerTask( this ) ) );
    }

    /**
     * One Handler is put on both channels, and removeListener takes it off both again.
     */
    public void addListener( Handler toAdd )
    {
        pushSettingsDispatcher.addHandler( toAdd );
        syncDispatcher.addHandler( toAdd );
    }

    public void placeholder()
    {

    }

    /**
     * Bit 0x01 is new followers, 0x02 new entrants, 0x04 the raw flag, 0x08 like-everyone, 0x10
     * comment-followings, 0x20 comment-everyone, 0x40 comment-from-comment, 0x80
     * comment-from-stranger, 0x100 at-followings and 0x200 at-everyone; higher bits are ignored.
     * The three off flags are derived from the flags just written, so they have to be set last.
     */
    public void applySettingsBits( int settings)
    {
        settingsModel.setPushNotifyNewFollowers( (settings & 0x01) != 0 );
        settingsModel.setPushNotifyNewEntrants( (settings & 0x02 ) != 0 );
        if ( (settings & 0x04) != 0 ) {
            settingsModel.setRawFlag( true );
        } else {
            settingsModel.setRawFlag( false );
        }
        if ( (settings & 0x08) != 0 ) {
            settingsModel.setPushLikeNotifyEveryone( true );
        } else {
            settingsModel.setPushLikeNotifyEveryone( false );
        }

        if ( (settings & 0x80) != 0 ) {
            settingsModel.setPushCommentNotifyFromStranger( true );
        } else {
            settingsModel.setPushCommentNotifyFromStranger( false );
        }
        if ( (settings & 0x10 ) != 0 ) {
            settingsModel.setPushCommentNotifyFollowings( true );
        } else {
            settingsModel.setPushCommentNotifyFollowings( false );
        }

        if ( (settings & 0x40 ) != 0 ) {
            LogUtil.printInfo("setPushCommentNotifyFromComment");
            settingsModel.setPushCommentNotifyFromComment( true );
        } else {
            settingsModel.setPushCommentNotifyFromComment( false );
        }
        if ( (settings & 0x20 ) != 0 ) {
            LogUtil.printInfo("setPushCommentNotifyEveryone");
            settingsModel.setPushCommentNotifyEveryone( true );
        } else {
            settingsModel.setPushCommentNotifyEveryone( false );
        }

        if ( (settings & 0x100 ) != 0 ) {
            LogUtil.printInfo("setPushCommentNotifyEveryone");
            settingsModel.setPushAtNotifyFollowings( true );
        } else {
            settingsModel.setPushAtNotifyFollowings( false );
        }
        if ( (settings & 0x200 ) != 0 ) {
            LogUtil.printInfo("setPushCommentNotifyEveryone");
            settingsModel.setPushAtNotifyEveryone( true );
        } else {
            settingsModel.setPushAtNotifyEveryone( false );
        }

        // Example: mask 0x05 turns on followers and the raw flag and clears like-everyone, so
        // like-off is false because the raw flag is on. With 0x10, 0x20 and 0x40 all clear,
        // comment-off becomes true (0x80 does not count), and with 0x100 and 0x200 clear, at-off
        // becomes true.
        if ( !  settingsModel.getRawFlag() && ! settingsModel.isPushLikeNotifyEveryone() ) {
            settingsModel.setPushLikeNotifyOff( true );
        } else {
            settingsModel.setPushLikeNotifyOff( false );
        }
        if( !settingsModel.isPushCommentNotifyFollowings()
                && !  settingsModel.isPushCommentNotifyEveryone()
                && ! settingsModel.isPushCommentNotifyFromComment() ) {
            settingsModel.setPushCommentNotifyOff( true );
        } else {
            settingsModel.setPushCommentNotifyOff( false );
        }

        if(!  settingsModel.isPushAtNotifyEveryone()
                && ! settingsModel.isPushAtNotifyFollowings() ) {
            settingsModel.setPushAtNotifyOff( true );
        } else {
            settingsModel.setPushAtNotifyOff( false );
        }
    }

    public void removeListener( Handler toremove )
    {
        pushSettingsDispatcher.removeHandler( toremove );
        syncDispatcher.removeHandler( toremove );
    }

    /**
     * Starts from Integer.MAX_VALUE, with bits 0 to 30 set, and XOR clears the bit of each false
     * flag; each bit is touched at most once, so bits above 0x200 always stay set. Example: only
     * new followers off gives 0x7FFFFFFE, and every flag off gives 0x7FFFFC00. The derived off
     * flags are not encoded, because applySettingsBits recomputes them.
     */
    public int encodeSettings()
    {
        int encodedSettings = Integer.MAX_VALUE;
        if ( !settingsModel.isPushNotifyNewFollowers() ) {
            encodedSettings ^= 1;
        }
        if ( !settingsModel.isPushNotifyNewEntrants() ) {
            encodedSettings ^= 2;
        }
        if ( !settingsModel.getRawFlag() ) {
            encodedSettings ^= 4;
        }
        if ( !settingsModel.isPushLikeNotifyEveryone() ) {
            encodedSettings ^= 8;
        }
        if ( !settingsModel.isPushCommentNotifyFollowings() ) {
            encodedSettings ^= 0x10;
        }
        if ( !settingsModel.isPushCommentNotifyEveryone() ) {
            encodedSettings ^= 0x20;
        }
        if ( !settingsModel.isPushCommentNotifyFromComment() ) {
            encodedSettings ^= 0x40;
        }
        if ( !settingsModel.isPushCommentNotifyFromStranger() ) {
            encodedSettings ^= 0x80;
        }

        if ( !settingsModel.isPushAtNotifyFollowings() ) {
            encodedSettings ^= 0x100;
        }
        if ( !settingsModel.isPushAtNotifyEveryone() ) {
            encodedSettings ^= 0x200;
        }
        return encodedSettings;
    }

    /**
     * Logs the mask in binary and queues the upload on the thread pool; the outcome arrives on the
     * push_settings_to_server channel.
     */
    public void uploadSettings(int settings){
        LogUtil.printInfoTag("result", "=====" + Integer.toBinaryString(settings));
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new PushSettingsUploadTask( this, settings ) ));
    }
}
