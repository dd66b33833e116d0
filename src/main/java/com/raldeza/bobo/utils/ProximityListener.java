/*
 * Reacts to proximity readings by posting tasks on the monitor's main-looper handler. A reading
 * below the sensor's maximum range counts as near: it shows the overlay and switches to in-call
 * mode. Any other reading, including a null event, schedules a delayed return to normal mode. Each
 * reading first clears all pending tasks, so only the tasks from the latest reading can run.
 */
package com.raldeza.bobo.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.plugin.common.utils.LogUtil;

class ProximityListener implements SensorEventListener {
	final ProximitySensorMonitor monitor;

	ProximityListener(ProximitySensorMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		LogUtil.printDebugTag("ProximitySensor", "[onSensorChanged()] ");

        if (event!=null){
            // values[0] holds the distance reading; the isCallActive result is only logged here.
            LogUtil.printDebugTag("mode","[onSensorChanged()] event != null:"+event.values[0]+" isUser:"+AppUtil.isCallActive(monitor.context,false ));
        }else{
            LogUtil.printDebugTag("mode","[onSensorChanged()]  event == null");
        }

		// When locked, a reading only clears the lock. When isCallActive is true, or when
		// bluetoothOn is set, it sets bluetoothOn, and from then on every later reading lands in
		// that branch.
		if (!monitor.callModeLocked && !AppUtil.isCallActive(monitor.context,false ) && !monitor.bluetoothOn) {

			if (event != null && event.values[0] < monitor.maxRange) {
                LogUtil.printDebugTag("mode","[onSensorChanged()] =====1");
                monitor.logDebug("[[Time to change to in call mode]]");
				// The overlay is always posted. The mode task is skipped when audioMode already
				// reads MODE_IN_CALL, which is also the case after the brand workaround set
				// MODE_IN_COMMUNICATION.
				monitor.handler.removeCallbacksAndMessages(null);

				if (monitor.audioManager != null) {
					monitor.handler.post(new ShowOverlayTask(this));

					if (monitor.audioMode != AudioManager.MODE_IN_CALL) {
						monitor.handler.post(new InCallModeTask(this));
					}
				}
			} else {
                LogUtil.printDebugTag("mode","[onSensorChanged()]=====2 ");
				monitor.logDebug("[[Time to change to normal mode]]");
				monitor.handler.removeCallbacksAndMessages(null);
				if (monitor.audioMode != AudioManager.MODE_NORMAL && monitor.audioManager != null) {
					// The 500 ms delay lets a quick near reading remove this task before it runs;
					// no task is posted if audioMode is already normal.
					monitor.handler.postDelayed(new NormalModeTask(this), 500L);
				}
			}
		} else if (monitor.callModeLocked) {
			monitor.callModeLocked = false;
		} else{
			monitor.bluetoothOn=true;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
