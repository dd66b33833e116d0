/*
 * Background task that asks the server, through UserFollowSnsPageBuilder with the stored user id
 * and type 2, to follow a page; the outcome is only logged.
 */
package com.raldeza.bobo.activity;

import android.util.Log;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserFollowSnsPageBuilder;
import com.raldeza.bobo.setting.SettingManager;

class FollowWeiboRunnable implements Runnable
{
	final SuggestFriendsActivity activity;

    FollowWeiboRunnable(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void run()
	{
		try
		{
			// A nonzero result code is logged as a failure and then returns. A NetworkException
			// skips the return and reaches the exception log at the end.
			if (InternetClient.execute(activity.context, (new UserFollowSnsPageBuilder(SettingManager.getInstance().getUserId(), 2)).getRequest()).result != 0)
			{
				Log.d("SuggestFriendsActivity", "@run follow weibo failed");
			}
			return;
		}
		catch (NetworkException networkException)
		{
			networkException.printStackTrace();
		}
		Log.d("SuggestFriendsActivity", "@run follow weibo exception");
	}
}
