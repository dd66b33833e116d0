/*
 * Handler that turns follow and unfollow outcomes into calls to
 * SuggestFriendsActivity.updateFollowState. Each message names the action or error kind in what,
 * the outcome or failed action in arg1, and the user id in obj. Failures show a toast and set
 * state -1. Network errors only drop the id from pendingIds and redraw the list.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldeza.bobo.R;

class FollowMessageHandler extends Handler
{
	final SuggestFriendsActivity activity;

    FollowMessageHandler(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message != null)
		{
			switch (message.what)
			{
			case R.id.follow:
			{
				// obj is parsed through its string form, so a Long or a numeric String both work;
				// a null or non-numeric obj throws NumberFormatException.
				long userId = Long.valueOf(String.valueOf(message.obj)).longValue();
				// For a follow, arg1 -1 shows a toast and sets state -1. arg1 1 also sets -1 but
				// silently, and any other value sets 0.
				if (message.arg1 == -1)
				{
					activity.viewHelper.showTextResource(R.string.friend_toast_follow, Toast.LENGTH_SHORT);
					activity.updateFollowState(userId, -1);
				} else
				if (message.arg1 == 1)
				{
					activity.updateFollowState(userId, -1);
				} else
				{
					activity.updateFollowState(userId, 0);
				}
				break;
			}

			case R.id.unfollow:
			{
				long userId = Long.valueOf(String.valueOf(message.obj)).longValue();
				// For an unfollow, arg1 -1 shows a toast and sets state -1; any other value sets
				// state 1.
				if (message.arg1 == -1)
				{
					activity.viewHelper.showTextResource(R.string.friend_toast_unfollow, Toast.LENGTH_SHORT);
					activity.updateFollowState(userId, -1);
				} else
				{
					activity.updateFollowState(userId, 1);
				}
				break;
			}

			case R.id.own_following_network_error:
				// Here arg1 holds the failed action. The id is read and removed from pendingIds
				// only for follow or unfollow, but the list is redrawn whenever an adapter exists.
				if (message.arg1 == R.id.follow || message.arg1 == R.id.unfollow)
				{
					long userId = Long.valueOf(String.valueOf(message.obj)).longValue();
					if (activity.pendingIds.contains(Long.valueOf(userId)))
					{
						activity.pendingIds.remove(Long.valueOf(userId));
					}
				}
				if (activity.adapter != null)
				{
					activity.adapter.notifyDataSetChanged();
				}
				break;

			case R.id.own_following_err:
			{
				long userId = Long.valueOf(String.valueOf(message.obj)).longValue();
				// obj is parsed before arg1 is checked, so it must hold a numeric id even when
				// arg1 matches neither action and nothing else happens.
				if (message.arg1 == R.id.follow)
				{
					activity.viewHelper.showTextResource(R.string.friend_toast_follow, Toast.LENGTH_SHORT);
					activity.updateFollowState(userId, -1);
				} else
				if (message.arg1 == R.id.unfollow)
				{
					activity.viewHelper.showTextResource(R.string.friend_toast_unfollow, Toast.LENGTH_SHORT);
					activity.updateFollowState(userId, -1);
				}
				break;
			}

			default:
				break;
			}
		}
	}
}
