/*
 * Callbacks asked for a full refresh or for more items.
 */
package com.raldeza.bobo.view;

public interface RefreshListener
{
	void onRefresh();
	
	void onLoadMore();
}
