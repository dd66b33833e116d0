/*
 * Main-thread dispatcher for results posted by the feed tasks; message codes 0 to 7 match
 * FeedList's HANDLER_WHAT constants. Success cases install or append the feed list, notify the
 * matching broadcaster and clear the matching busy flag. A first page takes two steps: it goes to
 * SaveFeedsToDbTask on the pool and returns as code 2 once saved. More results and their errors
 * are dropped when a refresh has set mDiscardGetMore.
 */
package com.raldeza.bobo.model.feed_list;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

import java.util.List;

class FeedListHandler extends Handler {
    
    final FeedList feedList;

    FeedListHandler(FeedList feedList, Looper looper) {
        super(looper);
        this.feedList = feedList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // got list from local db
        case 0:
            {
                // The posted list replaces mFeedList. Listeners get no payload and read the new
                // list through getFeedList.
                feedList.mFeedList = (List<Feed>) msg.obj;
                feedList.mListGotLocalHandlerListener.broadcastObject(null);
                feedList.mIsGettingListFromLocal = false;
            }
            break;
        // got first page from server, save it to db first
        case 1:
            {
                // The database write is moved off the main thread. This case changes no state, so
                // mIsGettingListFromServer stays set until code 2 or 3 arrives.
                CustomThreadPool.getInstance().execute(new CancellableRunnable(new SaveFeedsToDbTask(this, msg)));
            }
            break;
        // first page saved, deliver it
        case 2:
            {
                feedList.mFeedList = (List<Feed>) msg.obj;
                // The refresh time is stamped only after the first page has been saved.
                feedList.setRefreshTime(System.currentTimeMillis());
                // arg1 passes the hasMore bit (1 or 0) on to listeners.
                feedList.mListGotServerHandlerListener.broadcastArgs(msg.arg1,0, null);
                feedList.mIsGettingListFromServer = false;
            }
            break;
        // first page failed
        case 3:
            {
                feedList.mListGotServerErrHandlerListener.broadcastObject(null);
                feedList.mIsGettingListFromServer = false;
            }
            break;
        // got more from server
        case 4:
            {
                // A refresh has started since this request went out, so the page is not appended
                // to the new list. The flag is consumed here so the next more result is not
                // dropped as well.
                if (feedList.mDiscardGetMore) {
                    feedList.mDiscardGetMore = false;
                    feedList.mIsGettingMoreFromServer = false;
                }
                else {
                    // This local shadows the feedList field, which is why the lines below use
                    // this. to reach the field.
                    List<Feed> feedList =  (List<Feed>) msg.obj;
                    this.feedList.mFeedList.addAll(feedList);
                    this.feedList.mListGotMoreHandlerListener.broadcastArgs(msg.arg1,0,null);
                    this.feedList.mIsGettingMoreFromServer = false;
                    
                    // Logs the size of the appended page together with the current page number.
                    // For example, the second more request after a refresh logs value 20 and
                    // extra1 "3" for a full page.
                    StatisticsData statData = new StatisticsData();
                    statData.identifier = "feed.list";
                    statData.value = feedList.size();
                    statData.extra1 = String.valueOf(this.feedList.mPageNum);
                    StatisticsLogUtils.logAction(statData);
                }
            }
            break;
        // getting more failed
        case 5:
            {
                // A discarded failure is swallowed the same way as a discarded page, and error
                // listeners are not notified.
                if (feedList.mDiscardGetMore) {
                    feedList.mDiscardGetMore = false;
                    feedList.mIsGettingMoreFromServer = false;
                }
                else {
                    feedList.mListGotMoreErrHandlerListener.broadcastObject(null);
                    
                    feedList.mIsGettingMoreFromServer = false;
                }
            }
            break;
        // got default list
        case 6:
            {
                // The default list replaces mFeedList, just as a local or first-page list does.
                feedList.mFeedList = (List<Feed>) msg.obj;
                feedList.mListGotDefaultHandlerListener.broadcastObject(null);
                feedList.mIsGettingDefault = false;
            }
            break;
        // default list failed
        case 7:
            {
                feedList.mListGotDefaultErrHandlerListener.broadcastObject(null);
                feedList.mIsGettingDefault = false;
            }
            break;
        }
    }
}
