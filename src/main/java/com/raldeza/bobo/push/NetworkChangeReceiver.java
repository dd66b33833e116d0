/*
 * Reacts to connectivity broadcasts by refreshing the shared NetworkState, then either drops the
 * broker connection while offline or, when the network is new or changed, redefines the broker and
 * schedules a delayed reconnect on the service handler.
 */
package com.raldeza.bobo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.plugin.common.utils.LogUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
	final PushService service;
    
    NetworkChangeReceiver(PushService service) {
        super();
        this.service = service;
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();
		LogUtil.printDebugTag("mqtt", "[[NetworkConnectionIntentReceiver::onReceive]] entry >>>>"
				+ " action = " + action);
		// This extra may be absent; updateNetworkState then looks up the active network itself.
		NetworkInfo currentNetworkInfo = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		service.networkState.updateNetworkState(currentNetworkInfo);

		if (!service.networkState.connected) {
			service.connectionState = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
			service.notifyStatus(1002);// SERVICE_WAIT_NETWORK
			service.disconnectFromBroker();
			LogUtil.printDebugTag("mqtt", "[[NetworkConnectionIntentReceiver::onReceive]]"
					+ " network is offline **** notify SERVICE_WAIT_NETWORK");
		} else {
			// Only set for a new or changed network, so repeated broadcasts for the same network
			// leave the connection alone.
			if(service.networkState.shouldReconnect){
				LogUtil.printDebugTag("mqtt", "[[NetworkConnectionIntentReceiver::onReceive]]"
						+ " network is online");
				service.disconnectFromBroker();
				service.defineBroker(service.brokerUrl);
				// PushHandler treats 1003 as a reconnect, run here three seconds later.
				service.handler.sendEmptyMessageDelayed(
						1003,
						3000L);
				
			}
		}
		LogUtil.printDebugTag("mqtt", "[[NetworkConnectionIntentReceiver::onReceive]]"
				+ " leave >>>> action = " + action);
	}

}
