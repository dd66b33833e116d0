/*
 * Turns ListController callbacks into header states on feedListView and calls on a
 * RefreshListener. Clearing and releasing set state 1 and refresh sets 2. Adding a load listener
 * sets 3 and calls onRefresh, and removing one calls onLoadMore.
 */
package com.raldeza.bobo.view;

import calriren.views.LoadCallback;
import calriren.views.ListController;

class RefreshCallback implements ListController
{
    final RefreshListView listView;
    RefreshListener listener = null;

    public RefreshCallback(RefreshListView refreshListView, RefreshListener listener)
    {
        listView = refreshListView;
        this.listener = listener;
    }

    @Override
    public void clearListeners()
    {
        // normal
        listView.feedListView.setState(1);
    }

    @Override
    public void refresh()
    {
        // ready
        listView.feedListView.setState(2); 
    }

    @Override
    public void addLoadListener(LoadCallback loadCallback)
    {
        // loading
        listView.feedListView.setState(3);
        listener.onRefresh();
    }

    @Override
    public void removeLoadListener(LoadCallback loadCallback)
    {
        listener.onLoadMore();
    }

    @Override
    public void release()
    {
    	listView.feedListView.setState(1);

    }

}
