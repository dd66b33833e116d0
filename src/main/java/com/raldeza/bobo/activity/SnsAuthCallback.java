/*
 * Authorization callback for SuggestFriendsActivity. Most failures become short toasts, with text
 * from AppUtil.ErrorMessages looked up by an action key and a negative code, shown only when
 * viewHelper exists. A success with type 1 or 2 requests suggestions for that type, logs a "bind"
 * statistic tagged "rr" or "wb", and puts the footer into its searching state.
 */
package com.raldeza.bobo.activity;

import android.widget.Toast;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;

class SnsAuthCallback implements AuthCallback
{
	final SuggestFriendsActivity activity;

    SnsAuthCallback(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onAlreadyBound(int i)
	{
		// The "sns.connect" key is shared by several failures, told apart by code: -2 here, -1 for
		// a connect failure, -3 for a used token and -100 for an illegal result.
		String s = AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -2);
		if (activity.viewHelper != null)
		{
			activity.viewHelper.showText(s, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onAuthorizeFailed(int i)
	{
		// Only types 1 and 2 get a message, taken from local string resources; any other type
		// shows nothing.
		switch (i)
		{
		case 1:
			if (activity.viewHelper != null)
			{
				String s1 = activity.context.getString(R.string.authorize_fail_fb);
				activity.viewHelper.showText(s1, Toast.LENGTH_SHORT);
			}
			break;

		case 2:
			if (activity.viewHelper != null)
			{
				String s = activity.context.getString(R.string.authorize_fail_tw);
				activity.viewHelper.showText(s, Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Cancellation shows nothing.
	 */
	@Override
	public void onCanceled(int i)
	{
	}

	@Override
	public void onConnectFailed(int i)
	{
		String s = AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -1);
		if (activity.viewHelper != null)
		{
			activity.viewHelper.showText(s, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onIllegal(int i)
	{
		String s = AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -100);
		// viewHelper must be non-null here, because this path has no check.
		activity.viewHelper.showText(s, Toast.LENGTH_SHORT);
	}

	/**
	 * Network errors show nothing here.
	 */
	@Override
	public void onNetworkError(int i, int j, String s, String s1)
	{
	}

	@Override
	public void onSuccess(int i)
	{
		if (i == 1)
		{
			activity.requestSuggestions(1);
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "bind";
			statisticsData.value = 1;
			statisticsData.extra1 = "rr";
			statisticsData.extra2 = "another";
			StatisticsLogUtils.logActionInTime(activity, statisticsData);
		} else
		if (i == 2)
		{
			activity.requestSuggestions(2);
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "bind";
			statisticsData.value = 1;
			statisticsData.extra1 = "wb";
			statisticsData.extra2 = "another";
			StatisticsLogUtils.logActionInTime(activity, statisticsData);
		}
		// This runs after either branch and also for any other type, so the footer is disabled and
		// shows the searching text on every success.
		activity.footerLayout.setEnabled(false);
		activity.footerContent.setText(R.string.suggest_searching_friends);
	}

	@Override
	public void onTokenUpdateFailed(int i)
	{
		// Type 1 uses the "sns.updateToken_fb" key; every other type, not only 2, uses
		// "sns.updateToken_tw".
		if (i == 1)
		{
			String s1 = AppUtil.ErrorMessages.getMessage("error_tips", "sns.updateToken_fb", -1);
			if (activity.viewHelper != null)
			{
				activity.viewHelper.showText(s1, Toast.LENGTH_SHORT);
				return;
			}
		} else
		{
			String s = AppUtil.ErrorMessages.getMessage("error_tips", "sns.updateToken_tw", -1);
			if (activity.viewHelper != null)
			{
				activity.viewHelper.showText(s, Toast.LENGTH_SHORT);
				return;
			}
		}
	}

	@Override
	public void onTokenUsed(int i)
	{
		String s = AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -3);
		if (activity.viewHelper != null)
		{
			activity.viewHelper.showText(s, Toast.LENGTH_SHORT);
		}
	}
}
