/*
 * Switches audio between in-call mode and speaker normal mode based on the proximity sensor, and
 * dims the screen with an overlay dialog while something is near. The constructor records the
 * original audio mode and speaker state and finds the sensor. resume registers the
 * ProximityListener and pause unregisters it. release unregisters the listener, restores the
 * original audio settings unless bluetoothOn is set, and posts the overlay dismissal. The listener
 * and its tasks read and write this class's package-private fields directly, and mode changes run
 * on the main-looper handler.
 */
package com.raldeza.bobo.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.plugin.common.utils.LogUtil;

public class ProximitySensorMonitor {

	Context context = null;
	AudioManager audioManager = null;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	/**
	 * 0 means no sensor or released, 1 means the sensor was found but is not registered, and 2
	 * means registered; pause and resume only move between 1 and 2.
	 */
	private int sensorState = 0;
	float maxRange;
	private int originalAudioMode = 0;
	private float originalBrightness = 0.0f;
	private boolean originalSpeakerphone = false;
	private boolean skipFirstEvent;
	boolean inCallMode;
	/**
	 * Holds the original mode, or the last mode this class recorded; it stays -1 when there is no
	 * AudioManager.
	 */
	volatile int audioMode = -1;
	/**
	 * Set by resume when A2DP is on, or by a reading taken during an active call. Once set, the
	 * listener stops switching modes and release leaves the audio mode alone. release then clears
	 * it.
	 */
	volatile boolean bluetoothOn = false;
	Handler handler = new Handler(Looper.getMainLooper());
	Dialog overlayDialog = null;
	AudioModeCallback callback;

	SensorEventListener sensorListener = new ProximityListener(this);
	/**
	 * Set by resume when skipFirstEvent is on, so the first reading after registering only clears
	 * the flag and does not switch modes.
	 */
	boolean callModeLocked;

	@SuppressWarnings("deprecation")
	public ProximitySensorMonitor(Context ct) {
		// Doesn't skip the first reading and has no callback.
		this(ct, false, null);
	}

	public ProximitySensorMonitor(Context ct, boolean skipFirstEvent, AudioModeCallback callback) {
		logDebug("ProximitySensor Created -------------> ");
		this.callback = callback;
		this.skipFirstEvent = skipFirstEvent;
		inCallMode = false;
		context = ct;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			originalAudioMode = audioManager.getMode();
			originalSpeakerphone = audioManager.isSpeakerphoneOn();
			audioMode = originalAudioMode;
		}
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		}
		if (proximitySensor != null) {
			maxRange = proximitySensor.getMaximumRange();
			sensorState = 1;
		}
		logDebug("[[Proximity Sensor Monitor Created]]>>>>>>>>>>>>");
	}

	final void logDebug(String str) {
		if (!TextUtils.isEmpty(str)) {
			LogUtil.printDebugTag("ProximitySensor", str);
		}
	}

	@SuppressWarnings("deprecation")
	final boolean applyDeviceWorkaround() {
		if (Build.BRAND != null) {
			// On the MOTO brand with SDK 10 or lower, or on any XIAOMI device, the device is set
			// to MODE_IN_COMMUNICATION but audioMode records MODE_IN_CALL. Returning true makes
			// InCallModeTask skip its own setMode.
			if (Build.BRAND.toUpperCase().equals("MOTO") && Build.VERSION.SDK_INT <= 10) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				audioMode = AudioManager.MODE_IN_CALL;
				return true;
			} else if (Build.BRAND.toUpperCase().equals("XIAOMI")) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				audioMode = AudioManager.MODE_IN_CALL;
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	final void showOverlay() {
		// The dialog is built once and reused. TYPE_SYSTEM_ALERT windows need the system alert
		// window permission on the platform.
		if (overlayDialog == null && context != null) {
			overlayDialog = new AlertDialog.Builder(context).create();
			overlayDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			overlayDialog.setCanceledOnTouchOutside(false);
		}
		if (overlayDialog != null && !overlayDialog.isShowing()) {
			logDebug("[[Show Overlay Dialog]] ======> ");
			// Saves the window brightness before dimming it to 0.1, so dismissOverlay can restore
			// it.
			originalBrightness = overlayDialog.getWindow().getAttributes().screenBrightness;
			overlayDialog.getWindow().getAttributes().screenBrightness = 0.1f;
			overlayDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			overlayDialog.show();
		}
	}

	@SuppressWarnings("deprecation")
	final void dismissOverlay() {
		if (overlayDialog != null && overlayDialog.isShowing()) {
			logDebug("[[Dismiss Overlay Dialog]] ======> ");
			overlayDialog.getWindow().getAttributes().screenBrightness = originalBrightness;
			overlayDialog.dismiss();
		}
	}

	public int getAudioMode() {
		return audioMode;
	}

	public void pause() {
		logDebug("InCallModeManager ===> pause");
		// Pending tasks are dropped first so that a queued mode change doesn't run after pausing.
		// Unregistering happens only from state 2, so a second pause does nothing.
		handler.removeCallbacksAndMessages(null);
		if (sensorState != 0 && proximitySensor != null && sensorManager != null && sensorState == 2) {
			sensorManager.unregisterListener(sensorListener);
			sensorState = 1;
		}
	}

	public void resume() {
		logDebug("InCallModeManager ===> resume");
		handler.removeCallbacksAndMessages(null);
		// If A2DP is on, bluetoothOn is set, which stops mode switching and keeps release from
		// restoring the mode.
		if (audioManager != null && audioManager.isBluetoothA2dpOn()) {
			bluetoothOn = true;
		}
		// Registers only from state 1, so repeated resume calls don't register the listener twice.
		if (sensorState != 0 && proximitySensor != null && sensorManager != null && sensorState == 1) {
			sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_UI);
			sensorState = 2;
			if (skipFirstEvent) {
				callModeLocked = true;
			}
		}
	}

	public void release() {
		logDebug("[[Proximity Sensor Monitor Released]]>>>>>>>>>>>>:mIsInit" + bluetoothOn);
		LogUtil.printInfoTag("mode","==============release mIsInit:" + bluetoothOn);
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (proximitySensor != null) {
			proximitySensor = null;
			sensorState = 0;
		}
		// The original mode and speaker state are restored only when bluetoothOn is false, and the
		// flag is cleared afterwards either way.
		if (audioManager != null && !bluetoothOn) {
			logDebug("[[recover last audio mode]] >>>>>>>>>> ");
			audioManager.setMode(originalAudioMode);
			audioManager.setSpeakerphoneOn(originalSpeakerphone);
		}

		bluetoothOn = false;
		handler.removeCallbacksAndMessages(null);
		// Queued mode tasks are removed before the dismissal is posted, so it is the last task to
		// run on the main looper.
		handler.post(new DismissOverlayTask(this));
	}
}
