/*
 * Holds the app's shared static state (device facts, cache byte budgets, atomic flags, the error
 * tip tables) and helpers over Android services and the settings. PushService is driven only by
 * intents: startPushService copies the current settings into extras, and stopPushService sends the
 * close action. fetchUserInfo runs the UserGetUserBuilder request through InternetClient, stores
 * the reply with saveUserProfile and then sets userInfoLoaded; buildLocalUserProfile reads the
 * same settings back.
 */
package com.raldeza.bobo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.StringBuilderPool;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.impl.NetworkConfig;
import com.raldeza.bobo.api.UserProfile;
import com.raldeza.bobo.api.user.UserGetUserBuilder;
import com.raldeza.bobo.api.user.UsetGetUserResponse;
import com.raldeza.bobo.push.PushService;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.setting.SettingManager;

import java.util.concurrent.atomic.AtomicBoolean;

import utils.common.SystemService;

/**
 * App-wide state and helpers: device facts, the error tip tables, the push service, the own
 * profile kept in the settings.
 */
public class AppUtil {

	/**
	 * Null until assigned; getDensityLevel treats null as LOW.
	 */
	public static DeviceInfo deviceInfo;

	public static byte[] cachedBytes;

	/** The tables of res/xml/error_tips.xml; ErrorMessages reads the same ones. */
	public static XmlPropertyTables soundEffects = new XmlPropertyTables();

	/**
	 * The superclass's methods are all static and read soundEffects, so this instance holds no
	 * state of its own.
	 */
	public static final ErrorMessages errorMessages = new ErrorMessages();

	public static class ErrorMessages extends com.raldeza.bobo.utils.ErrorMessages {
	}

	public static class CacheSizes {
		public static final int MAX_DECODE_SIZE = 1024;
	}

	public enum DensityLevel {
		LOW, MEDIUM, HIGH
	}

	/**
	 * Runtime.maxMemory is a long that can exceed the int range, so it is capped at
	 * Integer.MAX_VALUE before the cast. With a 64 MiB heap the budgets below come to 8 MiB, 4 MiB
	 * and 2 MiB.
	 */
	private static final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);

	/** Byte sizes of the memory caches. */
	public static int largerCoverSize = maxMemory / 8;
	public static int thumbnailCoverSize = maxMemory / 16;
	public static int roundedHeadSize = maxMemory / 32;

	public static final AtomicBoolean ready = new AtomicBoolean(false);
	public static final AtomicBoolean refreshing = new AtomicBoolean(false);
	/**
	 * Set only by a successful fetchUserInfo, possibly from a pool thread, and not reset in this
	 * class.
	 */
	public static final AtomicBoolean userInfoLoaded = new AtomicBoolean(false);

	public static final StringBuilderPool lock = new StringBuilderPool();

	/**
	 * Density 1.0 or less, or no deviceInfo, gives LOW; 1.5 gives MEDIUM; 2.0 and above give HIGH.
	 */
	public static DensityLevel getDensityLevel() {
		if (deviceInfo == null || deviceInfo.density <= 1.0f) {
			return DensityLevel.LOW;
		}
		return deviceInfo.density < 2.0f ? DensityLevel.MEDIUM : DensityLevel.HIGH;
	}

	/**
	 * Any failure, such as the package not being found, yields an empty string.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Goes through the application context for the Wi-Fi service; a null address or any exception,
	 * such as a missing permission, yields an empty string.
	 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A null device id or any exception from the telephony service yields an empty string.
	 */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * True while a call is going on (off hook), or also while the phone rings when ringing is set.
	 */
	public static boolean isCallActive(Context context, boolean ringing) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager counts as idle, so the result is false.
		int state = tm == null ? TelephonyManager.CALL_STATE_IDLE : tm.getCallState();
		return state == TelephonyManager.CALL_STATE_OFFHOOK
				|| (ringing && state == TelephonyManager.CALL_STATE_RINGING);
	}

	/**
	 * True while the phone is in a call or ringing: recording must not start then.
	 */
	public static boolean checkCallState(Context context) {
		return isCallActive(context, true);
	}

	/**
	 * The extras snapshot the settings at call time, so credentials saved later don't reach the
	 * service through this intent.
	 */
	public static void startPushService(Context context) {
		SettingManager settings = SettingManager.getInstance();
		Intent intent = new Intent(context, PushService.class);
		intent.putExtra("status", settings.getUserStatus());
		intent.putExtra("user_id", settings.getUserId());
		intent.putExtra("ticket", settings.getTicket());
		intent.putExtra("token", settings.getToken());
		context.startService(intent);
	}

	public static void stopPushService(Context context) {
		Intent intent = new Intent(context, PushService.class);
		// Stopping goes through startService with the close action rather than stopService;
		// CrashHandlerTest looks for this action.
		intent.setAction("com.raldeza.bobo.service.close");
		context.startService(intent);
	}

	/**
	 * Tells NewMsgCountReceiver the unread count and the newest message.
	 */
	public static void sendMessageBroadcast(Context context, int count, String content, int type) {
		Intent intent = new Intent("com.raldeza.bobo.service.msg");
		intent.setPackage(context.getPackageName());
		intent.putExtra("msgCount", count);
		intent.putExtra("msgContent", content);
		intent.putExtra("msgType", type);
		context.sendBroadcast(intent);
	}

	public static void loadSoundEffects(Context context) {
		EffectManager.getInstance(context).load(context);
	}

	public static void saveServerUrl(String url) {
		NetworkConfig.getInstance(SystemService.sApplication).setServerUrl(url);
	}

	/**
	 * Keeps the own profile in the settings; buildLocalUserProfile reads it back.
	 */
	public static void saveUserProfile(UserProfile profile) {
		// The profile's user id is not written here; buildLocalUserProfile uses whatever id the
		// settings already hold.
		SettingManager settings = SettingManager.getInstance();
		settings.setUserName(profile.nickName);
		settings.setUserPhotoUrl(profile.photoUrl);
		settings.setLargeHeadUrl(profile.largeUrl);
		settings.setUserViewNameRelation(profile.viewerRelation);
		settings.setUserGender(profile.gender);
		settings.setUserVoiceCount(profile.voiceCount);
		settings.setUserFollowers(profile.followers);
		settings.setUserFollowings(profile.followings);
		settings.setUserDescription(profile.desc);
		settings.updateSnsBinding(profile.snsBindingType);
	}

	public static UserProfile buildLocalUserProfile() {
		SettingManager s = SettingManager.getInstance();
		// Arguments follow the same UserProfile constructor order as fetchUserInfo.
		return new UserProfile(s.getUserId(), s.getUserName(), s.getUserPhotoUrl(),
				s.getUserViewNameRelation(), s.getUserGender(), s.getSnsBindingType(),
				s.getUserVoiceCount(), s.getUserFollowers(), s.getUserFollowings(),
				s.getUserDescription(), s.getLargeHeadUrl());
	}

	/**
	 * Fetches the own profile from the server (user.getUser) and saves it; false when it failed.
	 */
	public static boolean fetchUserInfo(Context context) {
		try {
			UsetGetUserResponse r = InternetClient.execute(context,
					new UserGetUserBuilder(SettingManager.getInstance().getUserId()).getRequest());
			// A null reply is a failure and leaves the stored profile and userInfoLoaded
			// untouched.
			if (r == null) {
				return false;
			}
			saveUserProfile(new UserProfile(r.userId, r.nickName, r.photoUrl, r.viewerRelation,
					r.gender, r.SNSBindingType, r.voiceCount, r.followers, r.followings,
					r.discription, r.largeUrl));
			// Set after saving, so a thread that sees true finds the profile already saved in the
			// settings.
			userInfoLoaded.set(true);
			return true;
		} catch (Exception e) {
			// Any exception from the request or the saving becomes false; nothing is rethrown.
			return false;
		}
	}

	public static void refreshUserInfoAsync(final Activity activity) {
		// Only the application context reaches the pool thread; the result is dropped, so success
		// shows only through userInfoLoaded and the settings.
		final Context context = activity.getApplicationContext();
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new Runnable() {
			@Override
			public void run() {
				fetchUserInfo(context);
			}
		}));
	}
}
