/*
 * Callback interface whose single method receives a list of loaded feeds.
 */
package com.raldeza.bobo.model.feed_list;

import com.raldeza.bobo.api.Feed;

import java.util.List;

/**
 * Feed请求监听器
 *
 */
public interface OnFeedsLoadedListener {

    public void onFeedsLoaded(List<Feed> feedList);
}
