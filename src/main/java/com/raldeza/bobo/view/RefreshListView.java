/*
 * Adapts the base list wrapper to this app's HeaderView refresh header and FooterView load-more
 * footer, with refresh and load-more controls that forward to the base class. Both views are field
 * initializers, which run before the constructor body, so they exist when the constructor
 * registers them. Load-more progress is shown by moving the footer between states: startLoadMore
 * sets state 2, while stopLoadMore and setPullLoadEnable set state 1.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.plugin.common.utils.LogUtil;
import calriren.views.CListViewWarpper;

public class RefreshListView extends CListViewWarpper{
	boolean loading = false;
	HeaderView feedListView = new HeaderView(getContext());
	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRefreshHeader(feedListView, feedListView.holder.contentView);
		setLoadMoreView(loadMoreView);
	}

	/**
	 * Although it is declared after the constructor, this initializer still runs before the
	 * constructor body, so setLoadMoreView receives a non-null view.
	 */
	private FooterView loadMoreView = new FooterView(getContext());

	@Override
	protected void startLoadMore() {
		LogUtil.printWarning("loadmore", "RefreshListView.startLoadMore");
		loadMoreView.onStateChanged(2);
	}

	public void addHeader(View header) {
		addHeaderView(header);
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	
	/**
	 * Removes the load-more footer and re-adds it after the new view so it stays the last footer.
	 * The view itself is removed first so that adding it twice does not duplicate it.
	 */
	public void addFooter(View view) {
		if (loadMoreView != null) {
			listView.removeFooterView(loadMoreView);
		}
		if (view != null) {
			listView.removeFooterView(view);
			listView.addFooterView(view);
		}
		if (loadMoreView != null) {
			listView.addFooterView(loadMoreView);
		}
	}

	public void hideLoadMore() {
		setLoadMoreVisible(false);
	}

	public void removeFooter(View v) {
		if (v != null)
			listView.removeFooterView(v);
	}

	public void showLoadMore() {
		setLoadMoreVisible(true);
	}

	/**
	 * Clears loading, resets the footer to state 1 and lets the base class finish its load-more
	 * cycle.
	 */
	public void stopLoadMore() {
		LogUtil.printWarning("loadmore", "stopLoadMore");
		loading = false;
		loadMoreView.onStateChanged(1);
		onLoadMoreComplete();
	}
	
	public int getHeaderViewsCount() {
		return listView.getHeaderViewsCount();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtil.printWarning("log", "onDetachedFromWindow now!");
	}

	public void setFeedListLoadingBgVisible(boolean visible) {
		feedListView.setFeedLoadingVisible(visible);
	}

	public void setLastRefreshTime(long timestamp) {
	}

	public void setLoadMoreViewVisible(boolean v) {
		if (v) {
			loadMoreView.show();
		} else {
			loadMoreView.hide();
		}
	}

	/**
	 * The wrapper relays its list's scroll events to this listener.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		super.setOnScrollListener(listener);
	}

	public void setPullLoadEnable(boolean enable) {
		// Acts only when the value changes; disabling also ends any load in progress through
		// stopLoadMore.
		if (getLoadMoreEnable() != enable) {
			if (!enable) {
				stopLoadMore();
				loadMoreView.onStateChanged(1);
				LogUtil.printDebugTag("list", "set disable");
			} else {
				loading = false;
				loadMoreView.onStateChanged(1);
				LogUtil.printDebugTag("list", "set ennable");
			}
			setLoadMoreEnable(enable);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		setRefreshHeaderVisible(enable);
		setIsRefreshEnable(enable);
	}

	/**
	 * The listener is wrapped, together with this view, in a RefreshCallback before the base class
	 * gets it.
	 */
	public void setRefreshListViewListener(RefreshListener refreshListViewListener) {
		setOnRefreshListener(new RefreshCallback(this, refreshListViewListener));
		
	}

	public void setTimeLineVisible(boolean visible) {
		loadMoreView.setFooterVisible(visible);
	}
	
}
