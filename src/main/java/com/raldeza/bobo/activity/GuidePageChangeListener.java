/*
 * Tracks the guide pager's scroll position and opens LoginActivity once scrolling continues while
 * already on page index 2; the other two callbacks only log.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;

import com.raldeza.bobo.R;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    
    final GuideViewsActivity activity;
    
    GuidePageChangeListener(GuideViewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        activity.logIfNotEmpty("onPageScrollStateChanged: " + arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Two callbacks are needed: the first with position 2 records currentPage, the next one
        // launches; navigated keeps the many later scroll callbacks from starting LoginActivity
        // again.
        if (arg0 == 2 && activity.currentPage == 2 && !activity.navigated) {
            activity.navigated = true;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            activity.currentPage = arg0;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.logIfNotEmpty("onPageSelected: " + arg0);
    }

}
