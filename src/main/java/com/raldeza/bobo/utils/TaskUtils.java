/*
 * Reads the activity count of the most recent running task through ActivityManager, using the
 * application instance as the context.
 */
package com.raldeza.bobo.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.app.SoundSNSApplication;

import java.util.List;

public class TaskUtils {
	public static int getActivityCount(){
		SoundSNSApplication app = SoundSNSApplication.instance;
		SoundSNSApplication app1 = SoundSNSApplication.instance;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
			// get the info from the currently running task
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			// getRunningTasks(1) returns at most one task, so entry 0 is the most recent one.
			LogUtil.printInfoTag("infos","=========cinfo.numActivities:"+taskInfo.get(0).numActivities);
			return taskInfo.get(0).numActivities;
	}
}
