/*
 * Applies a feed deletion that the server has already confirmed to local state, on the main
 * thread. It drops the feed from the feed list, the profile model and the fate feed list, and
 * decrements the stored voice count. It then reports success.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.model.feed_list.FateFeedList;
import com.raldeza.bobo.model.feed_list.FeedList;
import com.raldeza.bobo.model.profile.ProfileModel;
import com.raldeza.bobo.setting.SettingManager;

class DeleteFeedCleanupTask implements Runnable {
	final DeleteFeedTask deleteTask;
	DeleteFeedCleanupTask(final DeleteFeedTask deleteTask) {
		this.deleteTask = deleteTask;
	}

	@Override 
	public void run() {
		PluginModule.getInstance(FeedList.class).deleteFeedById(deleteTask.helper.feedId);
		PluginModule.getInstance(ProfileModel.class).deleteFeedById(deleteTask.helper.feedId);
		SettingManager.getInstance().decrementVoiceCount();
		// 删除命运之声list中的数据
		PluginModule.getInstance(FateFeedList.class).deleteFateFeed(deleteTask.helper.feedId);
		// This is the only place that broadcasts a successful feed deletion, and it runs last so
		// receivers see the lists already updated.
		deleteTask.helper.deleteFeedListener.broadcastArgs(0, -1, null);
	}
}
