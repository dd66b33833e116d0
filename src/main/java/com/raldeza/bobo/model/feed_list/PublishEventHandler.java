/*
 * Handles publish-progress and feed-interaction messages on the given looper and applies them to a
 * FateFeedList. Publish messages carry a FeedPublishItem. A start passes it to addNewFeed, a
 * successful publish passes it to changeToFinishedState, and fatal or forbidden-word errors pass
 * it to deleteForFatalError. Processed and recoverable-error messages are only logged. Like and
 * listen messages carry a Long feed id, update counters on the matching feed and then notify
 * mFateFeedListChangedListener.
 */
package com.raldeza.bobo.model.feed_list;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.ugcpublish.FeedPublishItem;

/**
 * Feed发布事件处理类
 *
 */
class PublishEventHandler extends Handler {

    final FateFeedList feedList;

    public PublishEventHandler(FateFeedList feedList, Looper looper) {
        super(looper);
        
        this.feedList = feedList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 开始发布
        case R.id.feed_publish_new_feed:
            // A message without an item is ignored, so it neither logs nor adds anything.
            if (msg.obj != null) {
                FeedPublishItem newPublishItem = (FeedPublishItem) msg.obj;
                feedList.LOGD("[[publishNewFeed]]>>>>>>>" + 
                        "UniqId: " + newPublishItem.getExtraInfo() + " " + 
                        "CoverPath: " + newPublishItem.getCoverPathOrEmpty() + " " + 
                        "Desc: " + newPublishItem.getDescriptionOrEmpty() + " " + 
                        "AtList: " + feedList.atListToString(newPublishItem.getAtItems()));
                feedList.addNewFeed(newPublishItem);
            }
            break;
        // 处理完成
        case R.id.feed_publish_processed:
            // Processing only produces a log line; the list itself is left unchanged.
            if (msg.obj != null) {
                FeedPublishItem feedPublishItem = (FeedPublishItem) msg.obj;
                feedList.LOGD("[[feedProcessed]]>>>>>>>" + 
                        "UniqId: " + feedPublishItem.getExtraInfo() + " " + 
                        "CoverPath: " + feedPublishItem.getCoverPathOrEmpty() + " " + 
                        "Desc: " + feedPublishItem.getDescriptionOrEmpty() + " " + 
                        "AtList: " + feedList.atListToString(feedPublishItem.getAtItems()) + " " + 
                        "Mp3File: " + feedPublishItem.getMp3FilePath());
            }
            break;            
        // 发布成功
        case R.id.feed_publish_published:
            if (msg.obj != null) {
                FeedPublishItem newPublishItem = (FeedPublishItem) msg.obj;
                feedList.LOGD("[[newFeedPublished]]>>>>>>>" + 
                        "UniqId: " + newPublishItem.getExtraInfo() + " " + 
                        "CoverPath: " + newPublishItem.getCoverPathOrEmpty() + " " + 
                        "Desc: " + newPublishItem.getDescriptionOrEmpty() + " " + 
                        "AtList: " + feedList.atListToString(newPublishItem.getAtItems()) + " " + 
                        "Mp3File: " + newPublishItem.getMp3FilePath() + " " + 
                        "FeedId: " + newPublishItem.getScheduledTime());
                // Only a successful publish moves the item on to the finished state.
                feedList.changeToFinishedState(newPublishItem);
            }
            break;
        // A recoverable error is only logged. The item stays in the list, and no payload is read.
        case R.id.feed_publish_recoverable_error:
            feedList.LOGD("[[recoverableError]]");
            break;
        // 致命错误,删除该条
        case R.id.feed_publish_fatal_error:
            if (msg.obj != null) {
                FeedPublishItem toDeletePlace = (FeedPublishItem) msg.obj;
                // A fatal error removes the item's entry through deleteForFatalError, after which
                // it is logged.
                feedList.deleteForFatalError(toDeletePlace);
                feedList.LOGD("[[fatalError]]");
            }
            break;
        
        case R.id.feed_comment_publish_forbidden_word_error:
            if (msg.obj != null) {
                FeedPublishItem toDeletePlace = (FeedPublishItem) msg.obj;
                // A forbidden-word error is handled exactly like a fatal error.
                feedList.deleteForFatalError(toDeletePlace);
                feedList.LOGD("[[forbidden word error]]");
            }
            break; 
            
        case R.id.like_dispatcher_feed_is_liked:
            // sync feed liked status
            Long paramLikedFeedId = (Long)msg.obj;
            // msg.obj must be a non-null Long feed id.
            long likedFeedId = paramLikedFeedId.longValue();

            Feed likedFeed = feedList.getFateFeed(likedFeedId);
            // Only a feed not yet marked as liked is changed, so repeated like messages raise
            // likeCount once. Listeners are notified only when something changed.
            if(likedFeed != null && likedFeed.isLiked == false)
            {
                likedFeed.isLiked = true;
                likedFeed.likeCount++;

                feedList.mFateFeedListChangedListener.broadcastObject(null);
            }
            break;
        case R.id.listener_dispatcher_feed_is_listened:
            // sync feed read count
            Long paramListenerFeedId = (Long)msg.obj;
            long listenedFeedId = paramListenerFeedId.longValue();
            Feed listenedFeed = feedList.getFateFeed(listenedFeedId);
            if(listenedFeed != null){
                // Unlike likes, every listen message raises readCount by one, with no check for
                // repeats.
                listenedFeed.readCount++;
                feedList.mFateFeedListChangedListener.broadcastObject(null);
            }
            break;            
        }
    }
}
