/*
 * A singleton that plays short app sounds from a SoundPool and posts or cancels status-bar
 * notifications, tagged with the package name and using four fixed ids. New-message notifications
 * play the push sound and vibrate only outside quiet hours, and only when the SettingManager flags
 * allow it. Upload progress updates or cancels one notification. Each notification opens the given
 * activity class with refresh and from extras. All samples load in the constructor, and a play
 * call made before its sample has finished loading makes no sound.
 */
package com.raldeza.bobo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifySoundManager {
	/**
	 * Used with repeat -1: waits 1 ms, vibrates for 20 ms, and does not repeat.
	 */
	private static final long[] vibratePattern = { 1, 20};
	/**
	 * Paired with packageName as the tag, so each kind of notification replaces its own earlier
	 * one.
	 */
	private static final int MSG_NOTIFY_ID = 1000;
	private static final int UPLOAD_NOTIFY_ID = 1001;
	private static final int UPLOAD_FAIL_NOTIFY_ID = 1002;
	private static final int FORBIDDEN_NOTIFY_ID = 1003;
	private static NotifySoundManager instance;
	private NotificationManager notificationManager;
	private int pushSoundId;
	private int beginRecordSoundId;
	private int endRecordSoundId;
	private int publishSoundId;
	private int splashSoundId;
	private int pullRefreshSoundId;
    private int likeSoundId;
	private SoundPool soundPool;
	private Vibrator vibrator;
	private Context context;
	private String packageName;
	private SettingManager appSettings;

	/**
	 * The context from the first call is kept by the singleton, and contexts passed later are
	 * ignored.
	 */
	public static synchronized NotifySoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new NotifySoundManager(context);
		}
		return instance;
	}

	private NotifySoundManager(Context context) {
		// At most 6 streams play at once on the music stream; each play call here uses full
		// volume, priority 0, no loop and normal rate.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		appSettings = SettingManager.getInstance();
		packageName = this.context.getPackageName();
		pushSoundId = soundPool.load(context, R.raw.push, 0);
		beginRecordSoundId = soundPool.load(context, R.raw.begin_record, 0);
		endRecordSoundId = soundPool.load(context, R.raw.end_record, 0);
		publishSoundId = soundPool.load(context, R.raw.publish, 0);
		splashSoundId = soundPool.load(context, R.raw.splash, 0);
		pullRefreshSoundId = soundPool.load(context, R.raw.pullrefresh, 0);
        likeSoundId = soundPool.load(context, R.raw.like, 0);
	}

	public void onAttach() {
	}

	public void onDetach() {
	}
	
	public void playLikeSound(){
	    soundPool.play(likeSoundId, 1, 1, 0, 0, 1);
	}

	public void onPause() {
	}

	public void playRecordStart() {
		soundPool.play(beginRecordSoundId, 1, 1, 0, 0, 1);
	}
	
	public void playRecordEnd() {
		soundPool.play(endRecordSoundId, 1, 1, 0, 0, 1);
	}

	public void playSplash() {
		soundPool.play(splashSoundId, 1, 1, 0, 0, 1);
	}

	public void playPullRefresh() {
		soundPool.play(pullRefreshSoundId, 1, 1, 0, 0, 1);
	}

	private void vibrateIfAllowed(boolean hasSound) {
		// When hasSound is true, vibration is skipped, as is the push sound in notifyNewMessage.
		// Otherwise vibration depends on quiet hours and the vibration setting, and the Vibrator
		// is fetched once, on first use.
		if (isQuietHours() || hasSound) {
			return;
		}
		if (appSettings.isPushNotifyVibration()) {
			if (vibrator == null) {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.vibrate(vibratePattern, -1);
		}
	}

	private boolean isQuietHours() {
		if (appSettings.isPushNotifyQuietTime()) {
			// Formats the current time as HH:mm in the default time zone and splits it, so 09:05
			// becomes hour 9 and minute 5 for the quiet-hours check.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String time = sdf.format(date);
			String[] times = time.split(":");
			int hour = Integer.valueOf(times[0]);
			int minute = Integer.valueOf(times[1]);
			return appSettings.isInQuietHours(hour, minute);
		}
		return false;
	}

	public void notifyNewMessage(String title, String tips, int newMsgCount, Class<?> cls) {
		notifyNewMessage(title, tips, newMsgCount, cls, false);
	}

	public void notifyNewMessage(String title, String tips, int newMsgCount, Class<?> cls, boolean hasSound) {
		// For more than one message, tips is replaced by the count-formatted string; for 0 or 1
		// the caller's tips is kept.
		if (newMsgCount > 1) {
			tips = String.format(context.getString(R.string.notify_new_msg), newMsgCount);
		}
		LogUtil.printDebugTag("drb", "[[notifyMsg]] >>>>>>>>>>>>>>>>>>>>>> mNewMsgCount = "  + newMsgCount + " tips msg = " + tips);
		Notification notification = buildNotification(title, tips, cls, hasSound);
		// The push sound plays only when all four conditions hold: not quiet hours, not muted,
		// hasSound false, and notification sound enabled.
		if (!isQuietHours() && !appSettings.isSoundMuted() && !hasSound && appSettings.isPushNotifySound()) {
			soundPool.play(pushSoundId, 1, 1, 0, 0, 1);
		}
		vibrateIfAllowed(hasSound);
		notificationManager.notify(packageName, MSG_NOTIFY_ID, notification);
	}

	public void notifyUploadProgress(String uploadMsg, int pendingCount) {
		// A positive count posts or replaces the upload notification and plays the publish sound
		// unless muted, and exactly 1 uses the singular string. Zero cancels the notification, and
		// a negative count does nothing.
		if (pendingCount > 0) {
			String msg = null;
			if (pendingCount == 1) {
				msg = String.format(context.getString(R.string.notify_one_feed_upload_msg), pendingCount);
			} else {
				msg = String.format(context.getString(R.string.notify_feed_upload_msg), pendingCount);
			}
			Notification notification = buildNotification(uploadMsg, msg, null, false);
			notificationManager.notify(packageName, UPLOAD_NOTIFY_ID, notification);
			if (!appSettings.isSoundMuted()) {
				soundPool.play(publishSoundId, 1, 1, 0, 0, 1);
			}
		} else if (pendingCount == 0) {
			notificationManager.cancel(packageName, UPLOAD_NOTIFY_ID);
		}
	}

	public void notifyForbiddenWord(int errCode) {
		// Only error code -4 posts this notification; any other code is ignored.
		if (errCode == -4) {
			Notification notification = buildNotification(context.getString(R.string.app_name), context.getString(R.string.notify_feed_publish_forbidden_word_error), null, false);
			notificationManager.notify(packageName, FORBIDDEN_NOTIFY_ID, notification);
		}
	}

	public void notifyUploadFailed() {
		Notification notification = buildNotification(context.getString(R.string.app_name), context.getString(R.string.notify_feed_uploading_failed), null, false);
		notificationManager.notify(packageName, UPLOAD_FAIL_NOTIFY_ID, notification);
	}

	/**
	 * Leaves the upload-progress notification in place; cancelUploadNotification removes that one
	 * separately.
	 */
	public void cancelNotifications() {
		notificationManager.cancel(packageName, MSG_NOTIFY_ID);
		notificationManager.cancel(packageName, UPLOAD_FAIL_NOTIFY_ID);
		notificationManager.cancel(packageName, FORBIDDEN_NOTIFY_ID);
	}

	public void cancelUploadNotification() {
		notificationManager.cancel(packageName, UPLOAD_NOTIFY_ID);
	}

	public void cancelAllNotifications() {
		notificationManager.cancelAll();
	}

	@SuppressWarnings("deprecation")
	private Notification buildNotification(String title, String tips, Class<?> cls, boolean hasSound) {
		Notification notify = null;
		long when = System.currentTimeMillis();
		Context appContext = context;
		// The title and text are set through extras. The LED blinks green, 300 ms on and 1000 ms
		// off, and auto-cancel removes the notification when it is tapped.
		notify = new Notification(R.drawable.notify_icon, tips, when);
		notify.ledARGB = 0xff00ff00;
		notify.ledOnMS = 300;
		notify.ledOffMS = 1000;
        notify.flags |= Notification.FLAG_SHOW_LIGHTS;
        notify.flags |=Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent();
		// With a null class, as in the upload and error notifications, the intent names no
		// activity, but both extras are still added.
		if (cls != null) {
			notificationIntent.setClass(appContext, cls);
		}
		notificationIntent.putExtra("refresh", true);
		notificationIntent.putExtra("from", "push");
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notify.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notify.extras.putCharSequence(Notification.EXTRA_TEXT, tips);
		notify.contentIntent = contentIntent;
		return notify;
	}
}
