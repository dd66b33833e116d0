/*
 * Runs on the pool thread queued by PushSettingsManager.uploadSettings and reports exactly one
 * outcome id on the manager's push-settings broadcaster, which NotifyTypesHandler reads as arg1.
 */
package com.raldeza.bobo.activity.setting;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sys.SYSSyncResponse;
import com.raldeza.bobo.api.sys.SyncBuilder;

// Uploads the user's push-settings bits to the server and broadcasts the result.
class PushSettingsUploadTask implements Runnable
{
    final PushSettingsManager manager;
    final int value;

    PushSettingsUploadTask( PushSettingsManager m, int v )
    {
        manager = m;
        this.value = v;
    }

    @Override
    public void run() {
        try {
            SYSSyncResponse response = InternetClient.execute( manager.context,
                    new SyncBuilder( value ).getRequest() );
            if ( response != null ) {
                // Integer.MIN_VALUE in result marks a failed upload; any other value, including 0
                // or a negative number, counts as success.
                if ( response.result != Integer.MIN_VALUE ) {
                    manager.pushSettingsDispatcher.broadcastArg( R.id.push_settings_upload_success_id );
                } else if ( response.result == Integer.MIN_VALUE ) {
                    manager.pushSettingsDispatcher.broadcastArg( R.id.push_settings_upload_fail_id );
                }
            } else {
                // A null response is reported with the same network-exception id as a thrown
                // NetworkException, so the listener handles both the same way.
                manager.pushSettingsDispatcher.broadcastArg( R.id.sync_setting_network_exception );
            }
        } catch ( NetworkException e ) {
            manager.logDebug( " NetWork Exception:" + e.getMessage() );
            manager.pushSettingsDispatcher.broadcastArg( R.id.sync_setting_network_exception );
        }
    }
}
