/*
 * Click listener that flips the activity's followSelected flag and switches the followStatusImage
 * background between the selected and unselected drawables to match.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.R;

class ToggleSelectListener implements android.view.View.OnClickListener
{
	final SuggestFriendsActivity activity;

    ToggleSelectListener(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onClick(View v)
	{
		// The flag and the image change together, so they stay in step as long as nothing else
		// changes one without the other.
		if (activity.followSelected)
		{
			activity.followStatusImage.setBackgroundResource(R.drawable.suggest_list_unseleced);
			activity.followSelected = false;
			return;
		} else
		{
			activity.followStatusImage.setBackgroundResource(R.drawable.suggest_list_seleced);
			activity.followSelected = true;
			return;
		}
	}
}
