/*
 * Remembers the last connected network's type, name and, on Wi-Fi, connection info, so each
 * connectivity update can decide whether the push connection must be rebuilt. updateNetworkState
 * sets connected and shouldReconnect, which NetworkChangeReceiver reads right after the call. A
 * lastType of -1 with a null lastName means no network is remembered.
 */
package com.raldeza.bobo.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;

class NetworkState {

	final PushService service;
	final String NAME_WIFI;
	final String NAME_MOBILE;
	int lastType;
	String lastName;
	boolean connected;
	private WifiInfo wifiInfo;
	boolean shouldReconnect;

	NetworkState(PushService service) {
		this.service = service;
		NAME_WIFI = "WIFI";
		NAME_MOBILE = "MOBILE";
		// Starting at -1 makes the first connected update count as a new network and ask for a
		// reconnect.
		lastType = -1;
	}

	void updateNetworkState(NetworkInfo currentNetworkInfo) {
		NetworkInfo currentNetworkInfo1 = currentNetworkInfo;
		// A null argument falls back to the active network, which can itself be null and is then
		// handled as offline.
		if (currentNetworkInfo1 == null) {
			android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) service
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			currentNetworkInfo1 = connectivityManager.getActiveNetworkInfo();
		}
		int currentType;
		String currentName;
		if (currentNetworkInfo1 != null) {
			currentType = currentNetworkInfo1.getType();
			currentName = currentNetworkInfo1.getTypeName();
			
			NetworkInfo.State state = currentNetworkInfo1.getState();
			// Any state other than CONNECTED, including CONNECTING, forgets the remembered
			// network, so the next connected update counts as new and requests a reconnect.
			if (state != NetworkInfo.State.CONNECTED) {
				connected = false;
				lastType = -1;
				lastName = null;
				shouldReconnect = false;
				wifiInfo = null;
			} else {
				connected = true;
				shouldReconnect = false;
				if (lastType == -1 && lastName == null) {
					lastType = currentType;
					lastName = currentName;
					shouldReconnect = true;
					
					if (!TextUtils.isEmpty(lastName)
							&& lastName.equals(NAME_WIFI)) {
						wifiInfo = ((WifiManager) service
								.getSystemService(Context.WIFI_SERVICE))
								.getConnectionInfo();
					} else {
						wifiInfo = null;
					}
				} else if (lastType != currentType
						|| (!TextUtils.isEmpty(lastName) && !lastName
								.equals(currentName))) {
					// The type or name differs from the remembered one, for example WIFI after
					// MOBILE, so a reconnect is requested.
					shouldReconnect = true;
					lastType = currentType;
					lastName = currentName;
				} else {
					if (!TextUtils.isEmpty(lastName)
							&& lastName.equals(NAME_WIFI)) {
						WifiInfo currentWifiInfo = ((WifiManager) service
								.getSystemService(Context.WIFI_SERVICE))
								.getConnectionInfo();
						// Same Wi-Fi type but a different SSID means another access point, which
						// also needs a reconnect; if either SSID is unknown, no reconnect is
						// asked.
						if (wifiInfo != null
								&& wifiInfo.getSSID() != null
								&& currentWifiInfo != null
								&& currentWifiInfo.getSSID() != null
								&& !wifiInfo.getSSID().equals(
										currentWifiInfo.getSSID())) {
							shouldReconnect = true;
							wifiInfo = currentWifiInfo;
							lastName = NAME_WIFI;
							lastType = ConnectivityManager.TYPE_WIFI;
						} else {
							shouldReconnect = false;
							wifiInfo = currentWifiInfo;
							lastName = NAME_WIFI;
							lastType = ConnectivityManager.TYPE_WIFI;
						}
					} else {
						// Same non-Wi-Fi network as before, so nothing is redone.
						shouldReconnect = false;
						wifiInfo = null;
						lastType = currentType;
						lastName = currentName;
					}
				}
			}
		} else {
			connected = false;
			lastType = -1;
			lastName = null;
			shouldReconnect = false;
			wifiInfo = null;
		}
		LogUtil.printDebugTag(getClass().getName(), "[[updateCurrentNetWorkState]]"
				+ " NetWorkState info = " + this.toString());
	}

	@Override
	public String toString() {
		return "NetWorkState [NAME_WIFI=" + NAME_WIFI + ", NAME_MOBILE="
				+ NAME_MOBILE + ", lastType=" + lastType + ", lastName="
				+ lastName + ", connected=" + connected + ", wifiInfo="
				+ wifiInfo + ", shouldReconnected=" + shouldReconnect + "]";
	}
}
