/*
 * Keeps the queue of pending sound-feed publications in a local table named feed, and turns
 * publish-state events into changes to that table and into broadcasts. toContentValues and
 * cursorToItem map an item to a row and back, so a new field must be added to both of them and to
 * cacheColumnIndexes. Items are inserted by publishItem or getItemTime and rewritten as
 * onStateChanged reports progress. They are removed when they succeed, fail fatally or run out of
 * retries. Successes and failures are broadcast to every handler registered through attachHandler.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.cache.LocalDbTable;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.AudioFileNames;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.common.utils.files.FileDownloader;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.HandlerBroadcaster;
import com.raldeza.bobo.utils.NotifySoundManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class FeedPublishProxy extends UgcPublisher {

    /**
     * Table handle created in the constructor; every query, insert, update and delete in this
     * class goes through it.
     */
    private LocalDbTable feedDb = null;

    /**
     * Column positions used by cursorToItem. These starting values are replaced with the cursor's
     * real indexes the first time a row is read, so they only matter until then.
     */
    private int ugcIdColumn = 0;
    private int effectCategoryColumn = 1;
    private int pcmFileColumn = 3;
    private int publishTimeColumn = 4;
    private int stateColumn = 5;
    private int readyForUploadColumn = 6;
    private int progressColumn = 7;
    private int atListColumn = 8;
    private int coverPathColumn = 9;
    private int descriptionColumn = 10;
    private int shareFlagColumn = 11;
    private int mp3FileColumn = 12;
    private int tempFeedColumn = 13;
    private int sentCountColumn = 14;
    private int durationColumn = 15;
    private int intermFileColumn = 16;
    private int processingStateColumn = 17;
    private int uploadStateColumn = 18;
    private int soundIdColumn = 19;
    private int coverIdColumn = 20;
    private int isPrivateColumn = 21;
    private int uniqueContentIdColumn = 22;
    private int publishOptionsColumn = 23;

    /**
     * Set once cacheColumnIndexes has run. After that, the indexes taken from the first cursor are
     * reused for every later cursor, which holds only while each query returns the same column
     * layout.
     */
    private boolean columnsResolved = false;

    /**
     * One broadcaster per outcome, each tagged with its own resource id so that a handler can tell
     * the events apart. New-feed broadcasts carry the item that is to be uploaded.
     */
    private HandlerBroadcaster newFeedNotifier = new HandlerBroadcaster(R.id.feed_publish_new_feed);
    private HandlerBroadcaster processedNotifier = new HandlerBroadcaster(R.id.feed_publish_processed);
    private HandlerBroadcaster publishedNotifier = new HandlerBroadcaster(R.id.feed_publish_published);
    private HandlerBroadcaster fatalErrorNotifier = new HandlerBroadcaster(R.id.feed_publish_fatal_error);
    private HandlerBroadcaster recoverableErrorNotifier = new HandlerBroadcaster(R.id.feed_publish_recoverable_error);
    private HandlerBroadcaster forbiddenWordNotifier = new HandlerBroadcaster(R.id.feed_publish_forbidden_word_error);

    /**
     * Empty messages are dropped rather than logged.
     */
    private void logDebug(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.printDebugTag("FeedPublishProxy", msg);
        }
    }

    /**
     * Builds a row from an item. ready_for_upload is written only when isTargetNew is true, so an
     * update that passes false leaves the stored flag as it was. at_list, cover_path, description,
     * interm_file and mp3_file are written only when non-empty, so blanking one of them on the
     * item does not blank it in the row on update. user_id is always 0.
     */
    private ContentValues toContentValues(FeedPublishItem item, boolean isTargetNew) {
        ContentValues values = new ContentValues();
        values.put("ugc_id", item.getId());
        values.put("user_id", 0);
        values.put("effect_category", item.getEffectCategory());
        values.put("pcm_file", item.getPcmPath());
        values.put("publish_time", item.getTime());
        values.put("state", item.getPublishState());

        if (isTargetNew) {
            logDebug("Not Ready for uploading...");
            values.put("ready_for_upload", item.isReadyForUpload() ? 1 : 0);
        } else {
            logDebug("Ready for uploading...");
        }

        if (item.getAtItems() != null && item.getAtItems().size() > 0) {
            values.put("at_list", item.getAtItemsJson());
        }

        values.put("progress", item.getPublishProgress());
        values.put("sent_count", item.getRetryCount());
        values.put("duration", item.getMp3Size2());
        // is_private is filled from isUploaded and temp_feed from isPublicVisible; cursorToItem
        // restores each one as value == 1.
        values.put("is_private", item.isUploaded() ? 1 : 0);

        if (!TextUtils.isEmpty(item.getCoverPathOrEmpty())) {
            values.put("cover_path", item.getCoverPathOrEmpty());
        }

        if (!TextUtils.isEmpty(item.getDescriptionOrEmpty())) {
            values.put("description", item.getDescriptionOrEmpty());
        }

        if (!TextUtils.isEmpty(item.getSourceFilePath())) {
            values.put("interm_file", item.getSourceFilePath());
        }

        if (!TextUtils.isEmpty(item.getMp3FilePath())) {
            values.put("mp3_file", item.getMp3FilePath());
        }

        values.put("temp_feed", item.isPublicVisible() ? 1 : 0);

        // Columns and item fields are paired exactly as written here: for example, sound_id holds
        // getPcmLength, cover_id holds getDurationMs and upload_state holds getPriority.
        // cursorToItem reverses the same pairing, so a change on one side must be mirrored on the
        // other.
        values.put("processing_state", item.getProcessStage());
        values.put("upload_state", item.getPriority());
        values.put("sound_id", item.getPcmLength());
        values.put("cover_id", item.getDurationMs());

        // Share targets are packed as bits, 1 for the first and 2 for the second. With both
        // enabled the column stores 3, and cursorToItem tests each bit with &.
        int shareFlag = 0;
        if (item.isFbShareEnabled()) {
            shareFlag += 1;
        }

        if (item.isTwShareEnabled()) {
            shareFlag += 2;
        }

        values.put("share_flag", shareFlag);
        values.put("unique_content_id", item.getExtraInfo());
        values.put("publish_options", item.getCreateTime());

        return values;
    }

    /**
     * Returns the first row whose ugc_id matches, or null when none matches or the cursor is null.
     * A userId of 0 matches on the id alone, which is how every caller in this class uses it. The
     * cursor is closed in finally, even on the early return.
     */
    private FeedPublishItem findItem(long userId2, long id2) {
        String whereClause;
        String[] sArgs;
        if (userId2 == 0) {
            whereClause = "ugc_id = ?";
            sArgs = new String[]{ id2 + "" };
        } else {
            whereClause = "ugc_id = ? AND user_id = ? ";
            sArgs = new String[]{ id2 + "", userId2 + "" };
        }

        Cursor c = feedDb.query(whereClause, sArgs, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    return cursorToItem(c);
                }
            }
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private List<WithFriend> parseFriends(String json) {
        return PublishJsonUtils.jsonToFriends(json);
    }

    /**
     * Reads every matching row into an item and skips rows that map to null. A null cursor yields
     * an empty list, not null.
     */
    private List<UgcItem> queryItems(String whereClause, String[] sArgs, String orderBy) {
        List<UgcItem> items = new ArrayList<UgcItem>();
        Cursor c = feedDb.query(whereClause, sArgs, orderBy);
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    FeedPublishItem item = cursorToItem(c);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return items;
    }

    /**
     * Rewrites the stored row for id2 with the item's values, and does nothing if no such row
     * exists. The stored row's ready flag decides whether ready_for_upload is written: it is
     * written only while the stored row is not ready, so once a row is ready the flag stays set
     * through later updates.
     */
    private void updateItem(long id2, FeedPublishItem item) {
        FeedPublishItem item0 = findItem(0, id2);
        if (item0 != null) {
            boolean isTargetNew = item0.isReadyForUpload();

            String whereClause = "ugc_id = ?";
            String[] sArgs = new String[]{ id2 + "" };
            if (isTargetNew) {
                logDebug("The feed exists and is ready for uploading.");
            } else {
                logDebug("The feed is not ready for uploading.");
            }

            ContentValues values = toContentValues(item, !isTargetNew);
            feedDb.update(values, whereClause, sArgs);
        }
    }

    /**
     * Looks up each column by name on the given cursor and keeps the positions. getColumnIndex
     * returns -1 for any column the cursor lacks.
     */
    private void cacheColumnIndexes(Cursor cursor) {
        ugcIdColumn = cursor.getColumnIndex("ugc_id");
        effectCategoryColumn = cursor.getColumnIndex("effect_category");
        pcmFileColumn = cursor.getColumnIndex("pcm_file");
        publishTimeColumn = cursor.getColumnIndex("publish_time");
        stateColumn = cursor.getColumnIndex("state");
        readyForUploadColumn = cursor.getColumnIndex("ready_for_upload");
        progressColumn = cursor.getColumnIndex("progress");
        atListColumn = cursor.getColumnIndex("at_list");
        coverPathColumn = cursor.getColumnIndex("cover_path");
        descriptionColumn = cursor.getColumnIndex("description");
        shareFlagColumn = cursor.getColumnIndex("share_flag");
        mp3FileColumn = cursor.getColumnIndex("mp3_file");
        tempFeedColumn = cursor.getColumnIndex("temp_feed");
        sentCountColumn = cursor.getColumnIndex("sent_count");
        durationColumn = cursor.getColumnIndex("duration");
        intermFileColumn = cursor.getColumnIndex("interm_file");
        processingStateColumn = cursor.getColumnIndex("processing_state");
        uploadStateColumn = cursor.getColumnIndex("upload_state");
        soundIdColumn = cursor.getColumnIndex("sound_id");
        coverIdColumn = cursor.getColumnIndex("cover_id");
        isPrivateColumn = cursor.getColumnIndex("is_private");
        uniqueContentIdColumn = cursor.getColumnIndex("unique_content_id");
        publishOptionsColumn = cursor.getColumnIndex("publish_options");

        columnsResolved = true;
    }

    /**
     * Raises the retry count by one and writes the item back. The count lands in the sent_count
     * column, which discardIfExhausted reads on the next failure.
     */
    private void markResent(FeedPublishItem item) {
        if (item != null) {
            int oldSentCount = item.getRetryCount();
            item.setRetryCount(oldSentCount + 1);
            updateItem(item.getId(), item);
        }
    }

    /**
     * Builds an item from the cursor's current row, resolving the column indexes on first use. The
     * ready flag, unique_content_id and publish_options go into the constructor. All other fields
     * are set afterwards through setters, with share_flag split back into its two bits and each
     * 0/1 column turned into a boolean.
     */
    private FeedPublishItem cursorToItem(Cursor c) {
        if (!columnsResolved) {
            cacheColumnIndexes(c);
        }

        long id2 = c.getLong(ugcIdColumn);
        String category = c.getString(effectCategoryColumn);
        String pcmPath = c.getString(pcmFileColumn);
        long time2 = c.getLong(publishTimeColumn);
        int state = c.getInt(stateColumn);
        boolean ready = c.getInt(readyForUploadColumn) == 1;
        int progress = c.getInt(progressColumn);
        // at_list is stored as JSON and parsed back into a friend list here.
        List<WithFriend> atList = parseFriends(c.getString(atListColumn));
        String coverPath = c.getString(coverPathColumn);
        String desc = c.getString(descriptionColumn);
        int shareFlag = c.getInt(shareFlagColumn);
        String mp3Path = c.getString(mp3FileColumn);
        int tempFeed = c.getInt(tempFeedColumn);
        int sentCount = c.getInt(sentCountColumn);
        int duration = c.getInt(durationColumn);
        long soundId = c.getLong(soundIdColumn);
        long coverId = c.getLong(coverIdColumn);
        String intermFile = c.getString(intermFileColumn);
        int uploadState = c.getInt(uploadStateColumn);
        int processingState = c.getInt(processingStateColumn);
        int isPrivate = c.getInt(isPrivateColumn);

        String uniqueContentId = c.getString(uniqueContentIdColumn);
        long publishOptions = c.getLong(publishOptionsColumn);

        FeedPublishItem item = new FeedPublishItem(category, pcmPath, duration, time2, ready, uniqueContentId, publishOptions);

        item.setId(id2);
        item.setCoverPath(coverPath);
        item.setDescription(desc);
        item.setMp3FilePath(mp3Path);
        item.setAtItems(atList);
        item.setFbShareEnabled((shareFlag & 1) != 0);
        item.setTwShareEnabled((shareFlag & 2) != 0);
        item.setPublishProgress(progress);
        item.setPublishState(state);
        item.setPublicVisible(tempFeed == 1);
        item.setRetryCount(sentCount);
        item.setPcmLength(soundId);
        item.setDurationMs(coverId);
        item.setSourceFilePath(intermFile);
        item.setPriority(uploadState);
        item.setProcessStage(processingState);
        item.setUploaded(isPrivate == 1);

        return item;
    }

    /**
     * A userId of 0 lists every row with no filter; any other value lists only that user's rows.
     * Results are ordered by publish_time.
     */
    private List<UgcItem> listUserItems(long userId2) {
        String whereClause;
        String[] args;
        if (userId2 == 0) {
            whereClause = null;
        } else {
            whereClause = "user_id = ?";
        }

        if (userId2 == 0) {
            args = null;
        } else {
            args = new String[]{ userId2 + "" };
        }

        return queryItems(whereClause, args, "publish_time");
    }

    /**
     * Writes the item back to its row when it is a FeedPublishItem; other objects are ignored.
     */
    private void dispatchItem(final Object item) {
        if (item != null && item instanceof FeedPublishItem) {
            FeedPublishItem item0 = (FeedPublishItem)item;
            updateItem(item0.getId(), item0);
        }
    }

    /**
     * Returns true and removes the item when this failure would be its third attempt. With a retry
     * count of 2, 2 + 1 >= 3 triggers deletion, while counts of 0 and 1 return false so that the
     * caller retries. On deletion it logs a failure statistic if one is attached, drops the row,
     * notifies listeners, deletes the mp3 file and plays either the forbidden-word sound or the
     * upload-failed sound.
     */
    private boolean discardIfExhausted(FeedPublishItem item) {
        int sentCount = item.getRetryCount();
        if (sentCount + 1 >= 3) {
            logDebug("Feed Item: Resent Time=" + (sentCount + 1) + " >>>>>>>deleted<<<<<<<<");

            if (item.getStatistics() != null) {
                StatisticsData data = item.getStatistics();
                data.identifier = "feed.failed";
                StatisticsLogUtils.logAction(data);
            }
            deleteItemFromDb(item.getId());

            notifyListener(false);
            showNotification();

            // Delete Mp3 File
            final String mp3FilePath = item.getMp3FilePath();
            File mp3File = new File(mp3FilePath);
            if (mp3File.exists()) {
                mp3File.delete();
            }

            // A scheduled time of -4 marks a forbidden-word rejection. The request proxy sets it
            // together with a retry count of 3, so such an item is discarded on its first failure.
            if (item.getScheduledTime() == -4) {
                NotifySoundManager.getInstance(getContext()).notifyForbiddenWord(-4);
            } else {
                NotifySoundManager.getInstance(getContext()).notifyUploadFailed();
            }

            return true;
        }

        return false;
    }

    private void deleteItemFromDb(long id2) {
        logDebug("[[deleteItemFromDb]]>>>>>>>>>>>>>>>>>>" + id2);
        String whereClause = "ugc_id = ?";
        String[] sArgs = new String[]{ id2 + "" };
        feedDb.delete(whereClause, sArgs);
    }

    /**
     * Binds the proxy to the local table named feed.
     */
    FeedPublishProxy(Context context) {
        super(context);
        feedDb = new LocalDbTable(context, "feed");
    }

    /**
     * Looks the item up by id across all users; returns null when no row exists.
     */
    public UgcItem getItem(long id2) {
        return (UgcItem)findItem(0, id2);
    }

    @Override
    public List<UgcItem> getItems() {
        // The userId is unimportant here
        return listUserItems(0);
    }

    /**
     * Maps each publish state code to a table change and a broadcast. Codes 5 and 6 save progress,
     * 4 handles a finished processing stage and 7 is success. Codes -10, -5, -3 and -1 are fatal
     * and drop the row at once. Codes -7, -6, -4 and -2 go through retryOrFail, which retries
     * until the count runs out. Any other code is ignored.
     */
    @Override
    public void onStateChanged(long id, int state, final Object item) {

        logDebug("[[onProgress]]>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>state: " + state);

        switch (state) {
            case 5:
            case 6: {
                dispatchItem(item);
                break;
            }
            // For a publicly visible item whose process stage has reached 2, the published event
            // is sent and startItem clears its row and files, passing keepSource true and
            // keepAudio false. For any other item, reaching stage 2 sends the processed event, and
            // the item is saved back in either case.
            case 4: {
                if (item != null && item instanceof FeedPublishItem) {
                    FeedPublishItem obj = (FeedPublishItem)item;
                    if (obj.isPublicVisible()) {
                        if (obj.getProcessStage() == 2) {
                            publishedNotifier.broadcastObject(item);
                            startItem(obj, true, false);
                        }
                    } else {
                        if (obj.getProcessStage() == 2) {
                            processedNotifier.broadcastObject(item);
                        }

                        updateItem(obj.getId(), obj);
                    }
                }
                break;
            }

            // On success the row is removed and the voice count raised. Then the item's cover and
            // mp3 are copied into the cover cache and the audio download directory. Both copies
            // are keyed by the scheduled time, which the request proxy sets to the server's feed
            // id when publishing succeeds.
            case 7: {
                deleteItemFromDb(id);
                SettingManager.getInstance().incrementVoiceCount();

                if (item != null) {
                    FeedPublishItem tempItem = (FeedPublishItem)item;

                    LogUtil.printDebugTag("lxx", "z==========:" + tempItem.getCoverPathOrEmpty());

                    // Copy the cover into the cover cache
                    final String originFilePath = tempItem.getCoverPathOrEmpty();
                    if (!TextUtils.isEmpty(originFilePath)) {
                        // The cover is copied under the larger_cover_img key for this feed id.
                        // Only if the copy succeeds is the item's cover path replaced with the id,
                        // and a 72x72 thumbnail made from the cached image and stored under
                        // thumbnail_cover_img.
                        final String coverPath = CacheManager.getCache(CacheType.TYPE_COVER).getDirectory() + "/" + CacheManager.getCache(CacheType.TYPE_COVER).buildKey("larger_cover_img", tempItem.getScheduledTime()+"");
                        if (CacheManager.copyFile(originFilePath, coverPath)) {
                            tempItem.setCoverPath(tempItem.getScheduledTime()+"");

                            Bitmap thumbBitmap = CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", tempItem.getScheduledTime()+"");
                            if(thumbBitmap != null) {
                                try {
                                    if (!thumbBitmap.isRecycled()) {
                                        thumbBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, 72, 72);
                                        if(thumbBitmap!= null && !thumbBitmap.isRecycled())
                                            CacheManager.getCache(CacheType.TYPE_COVER).putBitmap("thumbnail_cover_img", tempItem.getScheduledTime()+"", thumbBitmap);
                                    }
                                } catch (Exception e) {
                                    // A failure while making the thumbnail is printed and
                                    // otherwise ignored; the larger cover stays cached.
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                    // Copy the mp3 file into the download directory
                    final String originMp3FilePath = tempItem.getMp3FilePath();
                    if (!TextUtils.isEmpty(originMp3FilePath)) {
                        // The target file name comes from the feed id. The item's mp3 path is
                        // switched to it only if the copy succeeds.
                        final String mp3FilePath = DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO) + AudioFileNames.getFileName(tempItem.getScheduledTime());
                        if (FileDownloader.copyFile(originMp3FilePath, mp3FilePath)) {
                            tempItem.setMp3FilePath(mp3FilePath);
                        }
                    }

                    if (tempItem.getScheduledTime() == -4) {
                        forbiddenWordNotifier.broadcastObject(item);
                        NotifySoundManager.getInstance(getContext()).notifyForbiddenWord(-4);
                    }
                }
                LogUtil.printDebugTag("lx", "zoule ma ~~~~");
                publishedNotifier.broadcastObject(item);
                showNotification();
                break;
            }
            case -7: {
                LogUtil.printInfoTag("feeed", "=================1");
                LogUtil.printInfoTag("feeed", "================7");
                retryOrFail(item);
                break;
            }
            case -10:
            case -5:
            case -3:
            case -1: {
                deleteItemFromDb(id);
                fatalErrorNotifier.broadcastObject(item);
                showNotification();
                break;
            }
            case -6:
            case -4:
            case -2: {
                retryOrFail(item);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Deletes the item's files, as allowed by the two keep flags, and then its row, and notifies
     * listeners. The row must be read before it is deleted, because the file paths come from it.
     * The notification is refreshed only for items that were ready to upload. Nothing happens when
     * no row exists for the id.
     */
    public void updatePublish(long id, boolean keepSource, boolean keepAudio) {
        FeedPublishItem item = (FeedPublishItem)getItem(id);
        if (item != null) {
            deleteItemFiles(item, keepSource, keepAudio);
            deleteItemFromDb(id);
            notifyListener(true);

            if (item.isReadyForUpload()) {
                showNotification();
            }
        }
    }

    /**
     * Registers the same handler with all six broadcasters, so that it receives every kind of
     * publish event.
     */
    @Override
    public void attachHandler(Handler handler) {
        newFeedNotifier.addHandler(handler);
        processedNotifier.addHandler(handler);
        publishedNotifier.addHandler(handler);
        fatalErrorNotifier.addHandler(handler);
        recoverableErrorNotifier.addHandler(handler);
        forbiddenWordNotifier.addHandler(handler);
    }

    /**
     * Inserts the item as a new row that carries its ready flag. A publicly visible item is
     * broadcast for upload at once. Any other item is broadcast, and the notification shown, only
     * if it is already ready; otherwise it stays in the table until getItemTime marks it ready.
     */
    @Override
    public void publishItem(UgcItem item) {
        if (item != null && item instanceof FeedPublishItem) {
            FeedPublishItem obj = (FeedPublishItem)item;
            if (obj.isPublicVisible()) {
                // Save to local database
                ContentValues values = toContentValues(obj, true);
                feedDb.insert(values);
                // Do the actual uploading
                newFeedNotifier.broadcastObject(obj);
            } else {
                ContentValues values = toContentValues(obj, true);
                feedDb.insert(values);

                final boolean isReadyForUpload = obj.isReadyForUpload();
                if (isReadyForUpload) {
                    // Do the actual uploading
                    newFeedNotifier.broadcastObject(obj);
                    showNotification();
                }
            }
        }
    }

    /**
     * Clears the item's files and row through updatePublish, using the id of the given object. The
     * ready check here reads the object passed in, not the removed row.
     */
    @Override
    public void startItem(UgcItem item, boolean keepSource, boolean keepAudio) {
        if (item != null && item instanceof FeedPublishItem) {
            FeedPublishItem obj = (FeedPublishItem)item;
            updatePublish(obj.getId(), keepSource, keepAudio);

            if (obj.isReadyForUpload()) {
                showNotification();
            }
        }
    }

    /**
     * Either schedules another attempt or gives up, and the item must be a FeedPublishItem. To
     * retry, it sets the create time to 1, raises and saves the retry count, and sends a
     * recoverable-error event. Once discardIfExhausted has removed the item, it sends a
     * fatal-error event instead.
     */
    void retryOrFail(final Object item) {
        if (item != null) {
            FeedPublishItem obj = (FeedPublishItem)item;
            if (!discardIfExhausted(obj)) {
                obj.setCreateTime(1);
                markResent(obj);
                recoverableErrorNotifier.broadcastObject(item);
            } else {
                fatalErrorNotifier.broadcastObject(item);
            }
        }
    }


    /**
     * Cancels pending work in the base class, then clears the table and deletes each item's pcm
     * and source files.
     */
    @Override
    public void cancelAll() {
        super.cancelAll();

        // Save items to a list temporarily
        List<UgcItem> items = getItems();

        List<String> filesToDelete = new LinkedList<String>();
        for (UgcItem item : items) {
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPcmPath())) {
                    filesToDelete.add(item.getPcmPath());
                }

                if (!TextUtils.isEmpty(item.getSourceFilePath())) {
                    filesToDelete.add(item.getSourceFilePath());
                }
            }
        }

        logDebug("[[Delete all Feed data in db]]");
        feedDb.delete(null, null);

        logDebug("[[start to delete feed files]]");
        FileDeleter.deleteFiles(filesToDelete);
    }

    /**
     * Returns the id under which the item is queued, or 0 for a null or non-feed item. With no
     * stored row, the item is submitted fresh. With a stored row and an incoming item that is
     * ready, the user-editable fields are copied onto the stored copy, which is marked ready,
     * saved and broadcast for upload while keeping its processing progress. If the incoming item
     * is not ready, the old row is dropped and the item submitted again.
     */
    @Override
    public long getItemTime(UgcItem item) {
        long id = 0;
        if (item != null && item instanceof FeedPublishItem) {
            FeedPublishItem obj = (FeedPublishItem)item;
            FeedPublishItem item0 = findItem(0, obj.getId());
            if (item0 == null) {
                id = submitItem(obj);
            } else {
                if (obj.isReadyForUpload()) {
                    final int progressState = item0.getProcessStage();
                    // The mp3 size is taken from the new item only while processing has not
                    // reached stage 2; a stored item at stage 2 keeps the size it already has.
                    if (progressState != 2) {
                        item0.setMp3Size(obj.getMp3Size2());
                    }

                    item0.setCoverPath(obj.getCoverPathOrEmpty());
                    item0.setDescription(obj.getDescriptionOrEmpty());
                    item0.setFbShareEnabled(obj.isFbShareEnabled());
                    item0.setTwShareEnabled(obj.isTwShareEnabled());
                    item0.setAtItems(obj.getAtItems());
                    item0.setUploaded(obj.isUploaded());
                    item0.setReadyForUpload(true);
                    updateItem(obj.getId(), item0);
                    notifyListener(true);

                    newFeedNotifier.broadcastObject(item0);
                    showNotification();

                    id = obj.getId();
                } else {
                    deleteItemFromDb(obj.getId());
                    id = submitItem(obj);
                }
            }
        }

        return id;
    }

    /**
     * Adds the item through the base class and refreshes the notification for ready items; the
     * base class's id is returned unchanged.
     */
    @Override
    public long submitItem(UgcItem item) {
        final long id = super.submitItem(item);
        if (item != null && item.isReadyForUpload()) {
            showNotification();
        }
        return id;
    }
}
