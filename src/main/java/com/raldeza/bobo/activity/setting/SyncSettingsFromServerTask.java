/*
 * Queued by PushSettingsManager.syncToServer, it sends a sync request built with Integer.MIN_VALUE
 * in place of a settings mask. It then sorts the reply into success, failure or close-dialog on
 * the manager's sync broadcaster.
 */
package com.raldeza.bobo.activity.setting;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sys.SYSSyncResponse;
import com.raldeza.bobo.api.sys.SyncBuilder;

// Fetches the push settings from the server and broadcasts the result.
class SyncSettingsFromServerTask implements Runnable
{
    final PushSettingsManager manager;

    SyncSettingsFromServerTask( PushSettingsManager m )
    {
        manager = m;
    }

    @Override
    public void run() {
        try {
            SYSSyncResponse response = InternetClient.execute( manager.context, new SyncBuilder( Integer.MIN_VALUE ).getRequest() );
            LogUtil.printInfo("startGetPushSettingsFromServer:"+response);
            if ( response != null ) {
                LogUtil.printInfoTag( "result", "=====" + Integer.toBinaryString( response
                        .result ) );
                // Integer.MIN_VALUE in result means the fetch failed; any other value is taken as
                // the server's mask.
                if ( response.result != Integer.MIN_VALUE ) {
                    // The mask is stored on the manager before the broadcast, so a listener
                    // reacting to the message can also read syncedSettings; the broadcast carries
                    // the mask too, and NotifyTypesHandler reads it from arg2.
                    manager.syncedSettings = response.result;
                    LogUtil.printDebugTag( "SYNC", "-----sync from server success---->setting:" + Integer
                            .toString( manager.syncedSettings ) );
                    manager.syncDispatcher.broadcastArgs( R.id.sync_from_server_success, manager
                            .syncedSettings, null );
                } else if ( response.result == Integer.MIN_VALUE ) {
                    LogUtil.printDebugTag( "SYNC", "--------sync from server fial------->" );
                    manager.syncDispatcher.broadcastArg( R.id.sync_from_server_fail );
                }
            } else {
                // A null response and a NetworkException only ask listeners to close the tips
                // dialog, and they leave the stored settings unchanged.
                manager.syncDispatcher.broadcastArg( R.id.close_tips_dialog );
            }
        } catch ( NetworkException exception ) {
            manager.syncDispatcher.broadcastArg( R.id.close_tips_dialog );
        }
    }
}
