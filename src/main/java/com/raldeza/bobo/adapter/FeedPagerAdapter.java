/*
 * Pager adapter backed by an in-memory list of fragments: the page count and pages come straight
 * from that list, in the order addFragment appended them.
 */
package com.raldeza.bobo.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raldeza.bobo.fragment.AbsBaseFragment;

import calriren.views.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedPagerAdapter extends FragmentAdapter {

    List<AbsBaseFragment> fragments = new ArrayList<AbsBaseFragment>();

    public FeedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public AbsBaseFragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(AbsBaseFragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Each fragment gets onRecycle before it is removed. The list is cleared only after the
     * manager has run the removals, so getCount keeps the old size until then. An empty list still
     * commits an empty transaction.
     */
    public void removeAllFragments() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (AbsBaseFragment fragment : fragments) {
            fragment.onRecycle();
            transaction.remove(fragment);
        }
        transaction.commit();
        // apply the pending removals right away
        getFragmentManager().executePendingTransactions();
        fragments.clear();
    }
}
