/*
 * Pager adapter over a fixed list of prebuilt views: each page object is the view itself, added to
 * the pager when created and removed when destroyed.
 */
package com.raldeza.bobo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
    
    final GuideViewsActivity activity;
    final ArrayList views;
    
    GuidePagerAdapter(GuideViewsActivity activity, ArrayList views ){
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the same view it added to the
        // container.
        return (arg1 == arg0);
    }
}
