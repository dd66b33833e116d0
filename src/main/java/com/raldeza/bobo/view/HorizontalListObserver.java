/*
 * Adapter observer for HorizontalListView that asks for a redraw and a new layout whenever the
 * data changes or is invalidated.
 */
package com.raldeza.bobo.view;

import android.database.DataSetObserver;

class HorizontalListObserver extends DataSetObserver {
    final HorizontalListView listView;
    
    HorizontalListObserver(HorizontalListView v)
    {
        listView = v;
    }
    
    @Override
    public void onChanged() {
        // The flag is set while holding the list view's monitor.
        synchronized(listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.unpressTouchedChild();
        listView.invalidate();
        listView.requestLayout();
    }
}
