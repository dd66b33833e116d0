/*
 * SettingManager.incrementVoiceCount posts this task to the main thread, where it reads the stored
 * voice count, adds one with no upper bound and commits through the manager's shared editor.
 */
package com.raldeza.bobo.setting;

import com.raldeza.bobo.R;

class IncrementVoiceTask implements Runnable {

	final SettingManager manager;

	IncrementVoiceTask(SettingManager settingManager) {
		manager = settingManager;
	}

	@Override
	public void run() {
		int voiceCount = manager.getUserVoiceCount();
		voiceCount += 1;
		manager.editor.putInt(
				manager.context.getString(R.string.pref_user_voice_count),
				voiceCount);
		manager.editor.commit();
	}

}
