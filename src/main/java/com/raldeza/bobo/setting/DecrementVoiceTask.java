/*
 * SettingManager.decrementVoiceCount posts this task to the main thread, where it lowers the
 * stored voice count by one through the manager's shared editor.
 */
package com.raldeza.bobo.setting;

import com.raldeza.bobo.R;

class DecrementVoiceTask implements Runnable {

	final SettingManager manager;

	DecrementVoiceTask(SettingManager settingManager) {
		manager = settingManager;
	}

	@Override
	public void run() {
		int voiceCount = manager.getUserVoiceCount();
		voiceCount -= 1;
		// The count is written only if it stays at least 1, so 5 becomes 4 while 1 or 0 is left
		// unchanged.
		if (voiceCount >= 1) {
			manager.editor.putInt(
					manager.context.getString(R.string.pref_user_voice_count),
					voiceCount);
			manager.editor.commit();
		}

	}

}
