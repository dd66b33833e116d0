/*
 * Footer row for a refreshing list; it switches between a loading hint and an end-of-list message
 * and shows or hides the inherited end indicator to match.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.view.View;

import com.raldeza.bobo.R;

import calriren.views.RefreshFooter;

class FooterView extends RefreshFooter
{

    public FooterView(Context context)
    {
        super(context);
    }

    public void setFooterVisible(boolean visible)
    {
        if(visible)
            holder.endIndicator.setVisibility(View.VISIBLE);
        else
            holder.endIndicator.setVisibility(View.GONE);
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }

    public void onStateChanged(int state)
    {
    	// Code 2 shows the loading hint and hides the end indicator. Code 1 shows the indicator
    	// with the end text. Other codes change nothing.
    	if (state == 2) {
            setLoading(R.string.refresh_listview_footer_hint_normal);
			 setFooterVisible(false);
		} else if (state == 1) {     //到底啦
            setFooterVisible(true);
            setStop(R.string.refresh_listview_the_end);
		}
    }


    public void show()
    {
        setVisibility(View.VISIBLE);
    }

}
