/*
 * Runnable wrapper around HorizontalListView.requestLayout, for code that needs a task instead of
 * a direct call.
 */
package com.raldeza.bobo.view;

class RelayoutTask implements Runnable {
    
    final HorizontalListView listView;
    
    RelayoutTask(HorizontalListView v)
    {
        listView = v;
    }
    
    @Override
    public void run() {
        listView.requestLayout();
    }
}
