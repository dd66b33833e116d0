/*
 * Callbacks a feed row uses to request login, profile, playback, like and detail actions.
 */
package com.raldeza.bobo.adapter;

import com.raldeza.bobo.api.Feed;

public interface FeedActionListener {

    void openLogin();

    void openProfile(long userId, String nickName, String headUrl);

    void playFeed(Feed feed);

    void likeFeed(Feed feed, FeedViewHolder holder);

    void openFeedDetail(Feed feed);

}
