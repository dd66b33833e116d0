/*
 * Handler that drives the suggestion list of SuggestFriendsActivity. Message 2 shows the loading
 * animation and asks suggestModel to load sns friends for the current loginType. The list result
 * hides the loading and refresh views, appends the items and redraws. The count result fills the
 * footer. Error messages restore the refresh button when the list request is the one that failed.
 */
package com.raldeza.bobo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;

import java.util.ArrayList;

class SuggestMessageHandler extends Handler
{
	final SuggestFriendsActivity activity;

    SuggestMessageHandler(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case 2:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingRefreshBg.setVisibility(View.VISIBLE);
			// The image is set before getDrawable is cast, so this resource must yield an
			// AnimationDrawable or the cast throws ClassCastException.
			activity.loadingRefreshBg.setImageResource(R.drawable.feed_item_downloading_anim_icon);
			((AnimationDrawable)activity.loadingRefreshBg.getDrawable()).start();
			// Only loginType 1 or 2 starts a load, passed as the third argument; any other value
			// leaves the loading views shown.
			switch (activity.loginType)
			{
			default:
				return;

			case 1:
				activity.suggestModel.loadSnsFriends(20, 1, 1, 1);
				return;

			case 2:
				activity.suggestModel.loadSnsFriends(20, 1, 2, 1);
				break;
			}
			return;

		case R.id.get_suggest_list_from_server:
			activity.loadingRefreshBg.clearAnimation();
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			activity.refreshButton.clearAnimation();
			activity.refreshLayout.setVisibility(View.GONE);
			// A null obj counts as an empty list, so the screen still leaves its loading state.
			ArrayList arraylist = new ArrayList();
			if (message.obj != null)
			{
				arraylist = (ArrayList)message.obj;
			}
			// Items are appended to both suggestions and allSuggestions; neither list is cleared
			// here first.
			activity.suggestions.addAll(arraylist);
			activity.allSuggestions.addAll(arraylist);
			// flag is recomputed from hasFollowed after each list result.
			activity.flag = activity.hasFollowed();
			if (activity.adapter != null)
			{
				activity.adapter.notifyDataSetChanged();
			}
			activity.footerView.setVisibility(View.VISIBLE);
			activity.headerView.setVisibility(View.VISIBLE);
			return;

		case R.id.get_sns_friend_count:
			// arg1 is the friend count. With 0, only the no-friends text is set. Otherwise, for
			// example with 5, the count is formatted into suggest_find_friends_number and the
			// footer becomes an enabled click target.
			if (message.arg1 == 0)
			{
				activity.footerContent.setText(R.string.suggest_find_no_friends);
				return;
			} else
			{
				activity.footerContent.setText(activity.getResources().getString(R.string.suggest_find_friends_number, new Object[] {
					Integer.valueOf(message.arg1)
				}));
				activity.footerLayout.setEnabled(true);
				activity.footerTitle.setVisibility(View.GONE);
				activity.footerLayout.setOnClickListener(new AnotherClickListener(this));
				return;
			}

		case R.id.friend_network_error:
			// arg1 names the failed request. A failed list load stops the loading views and
			// re-enables refresh, while a failed count load changes nothing.
			if (message.arg1 == R.id.get_suggest_list_from_server)
			{
				activity.loadingRefreshBg.clearAnimation();
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				activity.refreshButton.clearAnimation();
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.refreshButton.setEnabled(true);
				return;
			}
			if (message.arg1 == R.id.get_sns_friend_count)
			{
				return;
			} else
			{
				break;
			}

		case R.id.friend_get_list_error:
			// Handled the same way as the network error above.
			if (message.arg1 == R.id.get_suggest_list_from_server)
			{
				activity.loadingRefreshBg.clearAnimation();
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				activity.refreshButton.clearAnimation();
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.refreshButton.setEnabled(true);
				return;
			}
			if (message.arg1 == R.id.get_sns_friend_count)
			{
				return;
			} else
			{
				break;
			}
		}
	}
}
