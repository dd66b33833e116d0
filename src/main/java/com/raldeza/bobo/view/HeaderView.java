/*
 * Pull-to-refresh header that maps numeric states to an animation on the inherited indicator and a
 * matching hint string. It can also show or hide a feed loading view.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.view.View;

import com.raldeza.bobo.R;

import calriren.views.FriendFragmentHandler;

public class HeaderView extends FriendFragmentHandler {

    /**
     * Last value passed to setState, including values that setState does not display.
     */
    int currentState=0;


    public HeaderView(Context context)
    {
        super(context.getApplicationContext());
    }

    public int getVisibleHeight()
    {
        return 0;
    }

    public void setFeedLoadingVisible(boolean visible)
    {
        if(visible)
            holder.feedLoading.setVisibility(View.VISIBLE);
        else
            holder.feedLoading.setVisibility(View.GONE);
    }

    public void setState(int state)
    {
    	// 3 shows loading, 1 normal and 2 ready. Any other value changes no views but is still
    	// stored in currentState.
    	switch(state)
    	{
    	case 3:
    		holder.indicator.showLoading();
    		holder.hintText.setText(R.string.refresh_listview_header_hint_loading);
    		break;
    	case 1:
    		holder.indicator.showNormal();
    		holder.hintText.setText(R.string.refresh_listview_header_hint_normal);
    		break;
    	case 2:
    		holder.indicator.showReady();
    		holder.hintText.setText(R.string.refresh_listview_header_hint_ready);
    		break;
    	default:
    	}
    	currentState = state;
    }

    public void setVisibleHeight(int height)
    {


    }

}
