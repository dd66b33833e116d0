/*
 * Fetches the default feed list on a pool thread and reports the outcome to the given FeedList's
 * main-thread handler. A non-null response becomes message 6 carrying a mutable list of feeds. A
 * null response or any exception becomes message 7. Either message clears mIsGettingDefault when
 * it is handled, which lets startGetDefault run again.
 */
package com.raldeza.bobo.model.feed_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedDefaultListBuilder;
import com.raldeza.bobo.api.feed.FeedListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DefaultFeedListFetcher implements Runnable {
    final FeedList feedList;

    DefaultFeedListFetcher(FeedList feedList) {
        this.feedList = feedList;
    }


    @Override
    public void run() {
        try {
            FeedListResponse response = InternetClient.execute(this.feedList.mContext, 
                    new FeedDefaultListBuilder(20, 0).getRequest());
            if (response != null) {
                List<Feed> feedList;
                if (response.mFeedList == null) {
                    feedList = new ArrayList<Feed>();
                }
                else {
                    // The array is copied into an ArrayList because the handler installs this list
                    // as mFeedList, and deleteFeedById and appended pages later modify it. The
                    // fixed-size list from Arrays.asList would reject those changes.
                    feedList = new ArrayList<Feed> (Arrays.asList(response.mFeedList));
                }
                // Removing any message 6 still in the queue first means only this newest result
                // waits for the handler.
                this.feedList.mHandler.removeMessages(6);
                this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(6, 
                        0, 0, feedList));
            }
            else {
                this.feedList.mHandler.removeMessages(7);
                this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(7));
            }
        } catch (Exception e) {
            LogUtil.printInfoTag("try", "===========e:"+e.toString());
            e.printStackTrace();
            
            this.feedList.mHandler.removeMessages(7);
            this.feedList.mHandler.sendMessage(this.feedList.mHandler.obtainMessage(7));
        }
    }
}
