/*
 * Applies the outcomes of push-setting sync and upload to NotifyTypesActivity, reading msg.what as
 * the channel, arg1 as the outcome id and, on sync success, arg2 as the settings bits. Every
 * matched branch dismisses tipsDialog, and the upload branches also finish the activity.
 */
package com.raldeza.bobo.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

/**
 * Handles the results broadcast by {@link PushSettingsManager} on its
 * push_settings_to_server / sync_setting_from_server channels.
 */
class NotifyTypesHandler extends Handler
{
    final NotifyTypesActivity activity;

    NotifyTypesHandler( NotifyTypesActivity a )
    {
        activity = a;
    }

    @Override
    public void handleMessage( Message msg ) {
        switch ( msg.what ) {
            case R.id.sync_setting_from_server:
                // Order matters here: the server bits are stored first, then applyServerSettings
                // decodes the bits that SettingManager holds into the individual flags, and
                // refreshAll redraws from those flags.
                if ( msg.arg1 == NotifyTypesActivity.syncFromServerSuccessId ) {
                    activity.settingManager.setSettings( msg.arg2 );
                    activity.syncManager.applyServerSettings();
                    activity.refreshAll();
                    activity.tipsDialog.dismiss();
                } else if ( msg.arg1 == NotifyTypesActivity.syncFromServerFailId ) {
                    activity.syncManager.placeholder();
                    activity.tipsDialog.dismiss();
                } else {
                    activity.tipsDialog.dismiss();
                }
                break;
            case R.id.push_settings_to_server:
                // Upload success saves the encoding of the flags as they are now, so the stored
                // bits match what the screen shows.
                if( msg.arg1 == R.id.push_settings_upload_success_id ){
                    activity.settingManager.setSettings( activity.syncManager.encodeSettings() );
                    activity.tipsDialog.dismiss();
                    activity.finish();
                } else if ( msg.arg1 == R.id.push_settings_upload_fail_id ) {
                    activity.onSettingsUpdated( activity.settingManager.getSettings() );
                    activity.refreshAll();
                    activity.tipsDialog.dismiss();
                    activity.finish();
                } else if ( msg.arg1 == R.id.sync_setting_network_exception ) {
                    activity.tipsDialog.dismiss();
                    activity.onSettingsUpdated( activity.settingManager.getSettings() );
                    activity.finish();
                }
                break;
            // Any other what value just dismisses the dialog.
            default:
                activity.tipsDialog.dismiss();
                break;
        }
    }
}
