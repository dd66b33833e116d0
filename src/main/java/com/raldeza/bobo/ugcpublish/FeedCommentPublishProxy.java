/*
 * Keeps feed comment publish items in a local "feed_comment" table and turns publish state changes
 * into database writes, file cleanup and broadcasts. publishItem inserts a new row and announces
 * it, and onStateChanged then updates, marks, retries or deletes that row depending on the state
 * code. Each outcome is broadcast on its own HandlerBroadcaster, and every one of them receives
 * the handlers given to attachHandler. Rows are read back through queryItems and cursorToItem,
 * which share cached column indexes, and are written through toContentValues, so the read and
 * write mappings must change together.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.cache.LocalDbTable;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.AudioFileNames;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.common.utils.files.FileDownloader;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FeedCommentPublishProxy extends UgcPublisher {
	
	private LocalDbTable database = null;
	
	/**
	 * Seven broadcasters, one per outcome, each tagged with its own resource id.
	 */
	private HandlerBroadcaster newFeedListener = new HandlerBroadcaster(R.id.feed_comment_publish_new_feed);
	private HandlerBroadcaster processedListener = new HandlerBroadcaster(R.id.feed_comment_publish_processed);
	private HandlerBroadcaster publishedListener = new HandlerBroadcaster(R.id.feed_comment_publish_published);
	private HandlerBroadcaster forbiddenWordErrorListener = new HandlerBroadcaster(R.id.feed_comment_publish_forbidden_word_error);
	private HandlerBroadcaster feedDeletedErrorListener = new HandlerBroadcaster(R.id.feed_comment_publish_feed_deleted_error);
	private HandlerBroadcaster fatalErrorListener = new HandlerBroadcaster(R.id.feed_comment_publish_fatal_error);
	private HandlerBroadcaster recoverableErrorListener = new HandlerBroadcaster(R.id.feed_comment_publish_recoverable_error);

	/**
	 * Set by the first cursorToItem call. After that the indexes below are reused for every later
	 * cursor, so every query must return the table's columns in the same layout.
	 */
	private boolean columnsResolved = false;
	
	/**
	 * These starting values are replaced before any row is read, because cursorToItem resolves the
	 * indexes before its first read.
	 */
	private int ugcIdColumn = 0;
	private int feedIdColumn = 2;
	private int commentTypeColumn = 3;
	private int effectCategoryColumn = 4;
	private int pcmFileColumn = 6;
	private int intermFileColumn = 7;
	private int mp3FileColumn = 8;
	private int publishTimeColumn = 9;
	private int publishStateColumn = 10;
	private int readyForUploadColumn = 11;
	private int publishProgressColumn = 12;
	private int soundIdColumn = 13;
	private int feedOwnerIdColumn = 14;
	private int replyedUserIdColumn = 15;
	private int repliedUserNicknameColumn = 16;
	private int commentTextColumn = 17;
	private int sentCountColumn = 18;
	private int durationColumn = 19;
	private int processStateColumn = 20;
	private int uploadStateColumn = 21;
	private int replyUserIdsColumn = 22;
	private int filterTypeColumn = 23;
	private int uniqueContentIdColumn = 24;
	private int publishOptionsColumn = 25;
	
	/**
	 * The table handle is opened once here and then used by every read and write below.
	 */
	FeedCommentPublishProxy(Context context){
		super(context);
		database = new LocalDbTable(context, "feed_comment");
	}

	/**
	 * Loads from the local database all of the publish items for
	 * the specified user.
	 * 
	 * @param userId Items for this user, or 0 for all users.
	 * @return A list of all of the publish items.
	 */
	private List<UgcItem> loadItemsForUser(long userId) {
		// toContentValues writes user_id as 0, so rows saved by this class match only the
		// unfiltered query, which is userId 0.
		String where = userId == 0 ? null : "user_id = " + userId;
		return queryItems(where, null, "publish_time");
	}
	
	/**
	 * Retrieves items from the local database.
	 * @param selection This filters the items to return.
	 * @return A list of retrieved items.
	 */
	private List<UgcItem> queryItems(String selection, String[] selectionArgs,
			String sortOrder) {
		List<UgcItem> items = new ArrayList<UgcItem>();
		// A null cursor gives an empty list. The finally block closes the cursor even when
		// cursorToItem throws partway through.
		Cursor cursor = database.query(selection, selectionArgs, sortOrder);
		try {
			while (cursor != null && cursor.moveToNext()) {
				items.add(cursorToItem(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return items;
	}
	
	/**
	 * Update the item referenced by the specified ugcId,
	 * with the provided feed publish item object.
	 * 
	 * @param ugcId The id of the item to update.
	 * @param item The new item to replace.
	 */
	private void updateItemById(long ugcId, FeedCommentPublishItem item) {
		// The id is bound as a string argument, and the row is overwritten with whatever
		// toContentValues produces.
		String[] args = { "" + ugcId };
		ContentValues values = toContentValues(item);
		database.update(values, "ugc_id = ?", args);
	}
	
	/**
	 * Sets the ready for upload flag on the item, then commits to the
	 * database.
	 * 
	 * @param item
	 */
	private void markItemAndUpdate(long delItem, Object item) {
		// The caller must pass a FeedCommentPublishItem, or the cast fails. The flag is set on the
		// in-memory object before it is saved, so the caller's object and the row agree
		// afterwards.
		FeedCommentPublishItem comment = (FeedCommentPublishItem) item;
		comment.setReadyForUpload(true);
		updateItemById(delItem, comment);
	}
	
	/**
	 * Stores actual column indexes inside the class.
	 * 
	 * @param cursor The cursor containing the columns.
	 */
	private void resolveColumnIndexes(Cursor cursor) {
		// getColumnIndex returns -1 for a column the cursor lacks, and that -1 is then used as-is
		// for the matching read in cursorToItem.
		ugcIdColumn = cursor.getColumnIndex("ugc_id");
		effectCategoryColumn = cursor.getColumnIndex("effect_category");
		pcmFileColumn = cursor.getColumnIndex("pcm_file");
		intermFileColumn = cursor.getColumnIndex("interm_file");
		mp3FileColumn = cursor.getColumnIndex("mp3_file");
		publishTimeColumn = cursor.getColumnIndex("publish_time");
		publishStateColumn = cursor.getColumnIndex("publish_state");
		readyForUploadColumn = cursor.getColumnIndex("ready_for_upload");
		publishProgressColumn = cursor.getColumnIndex("publish_progress");
		replyedUserIdColumn = cursor.getColumnIndex("replyed_user_id");
		feedIdColumn = cursor.getColumnIndex("feed_id");
		commentTypeColumn = cursor.getColumnIndex("comment_type");
		commentTextColumn = cursor.getColumnIndex("comment_text"); 
		repliedUserNicknameColumn = cursor.getColumnIndex("replied_user_nickname");
		sentCountColumn = cursor.getColumnIndex("sent_count");
		durationColumn = cursor.getColumnIndex("duration");
		soundIdColumn = cursor.getColumnIndex("sound_id");
		feedOwnerIdColumn = cursor.getColumnIndex("feed_owner_id");
		processStateColumn = cursor.getColumnIndex("process_state");
		uploadStateColumn = cursor.getColumnIndex("upload_state");
		
		columnsResolved = true;
		replyUserIdsColumn = cursor.getColumnIndex("reply_user_ids");
		filterTypeColumn = cursor.getColumnIndex("filter_type");
		uniqueContentIdColumn = cursor.getColumnIndex("unique_content_id");
		publishOptionsColumn = cursor.getColumnIndex("publish_options");
	}
	
	/**
	 * This method updates item sent count to show up on the UI
	 * for retry progress.
	 * 
	 * @param item The publish item to be updated.
	 */
	private void incrementSentCount(FeedCommentPublishItem item) {
		// A null item is ignored. The new count is saved at once, so the value
		// deleteIfExceededRetries reads on the next failure includes this attempt.
		if(item !=  null){
			item.setRetryCount(item.getRetryCount() + 1);
			updateItemById(item.getId(), item);
		}		
	}
	
	private void updateItem(Object item) {
		// null and objects of other types are ignored silently.
		if(item != null && item instanceof FeedCommentPublishItem) {
			FeedCommentPublishItem processedItem = (FeedCommentPublishItem) item;
			updateItemById(processedItem.getId(), processedItem);
		}
	}
	
	private void logMessage(String msg){
		if (!TextUtils.isEmpty(msg)) {
			LogUtil.printDebugTag("FeedCommentPublishProxy", msg);
		}
	}
	
	/**
	 * This method resolves columns into a publish item, by
	 * the specified cursor.
	 * 
	 * @param cursor The cursor which has column information.
	 * @return A FeedCommentPublishItem instance.
	 */
	private FeedCommentPublishItem cursorToItem(Cursor cursor) {
		if(!columnsResolved) {
			resolveColumnIndexes(cursor);
		}
		// Fields go partly through the constructor and partly through setters. The duration column
		// feeds both the constructor argument and setMp3Size, and toContentValues fills that
		// column from getMp3Size2.
		long ugcId = cursor.getLong(ugcIdColumn);
		String effectCategory = cursor.getString(effectCategoryColumn);
		String pcmFile = cursor.getString(pcmFileColumn);
		String mp3File = cursor.getString(mp3FileColumn);
		String intermFile = cursor.getString(intermFileColumn);
		long publishTime = cursor.getLong(publishTimeColumn);
		int publishState = cursor.getInt(publishStateColumn);
		// The flag is stored as 1 or 0, and any value other than 1 reads as false.
		boolean readyForUpload = cursor.getInt(readyForUploadColumn) == 1;
		int publishProgress = cursor.getInt(publishProgressColumn);
		long replyedUserId = cursor.getLong(replyedUserIdColumn);
		long feedId = cursor.getLong(feedIdColumn);
		int commentType = cursor.getInt(commentTypeColumn);
		String text = cursor.getString(commentTextColumn);
		String repliedUserNick = cursor.getString(repliedUserNicknameColumn);
		int sentCount = cursor.getInt(sentCountColumn);
		int duration = cursor.getInt(durationColumn);
		long feedOwnerId = cursor.getLong(feedOwnerIdColumn);
		long soundId = cursor.getLong(soundIdColumn);
		int processState = cursor.getInt(processStateColumn);
		int uploadState = cursor.getInt(uploadStateColumn);
		
		String replyUserIdsStr = cursor.getString(replyUserIdsColumn);	
		// jsonToIds turns "[3,7]" into [3, 7], and a null column gives an empty list.
		List<Long> replyUserIds = PublishJsonUtils.jsonToIds(replyUserIdsStr);
		int filterType = cursor.getInt(filterTypeColumn);
		String uniqueContentId = cursor.getString(uniqueContentIdColumn);
		long publishOptions = cursor.getLong(publishOptionsColumn);
		
		FeedCommentPublishItem item = new FeedCommentPublishItem(commentType, effectCategory, pcmFile, 
				duration, text, publishTime, readyForUpload, feedId, replyedUserId, repliedUserNick, feedOwnerId,
				replyUserIds, filterType, uniqueContentId, publishOptions);
		item.setId(ugcId);
		item.setMp3FilePath(mp3File);
		item.setMp3Size((long)duration);
		item.setPublishState(publishState);
		item.setPublishProgress(publishProgress);
		item.setRetryCount(sentCount);
		item.setSoundId(soundId);
		item.setProcessStage(processState);
		item.setUploadState(uploadState);
		item.setSourceFilePath(intermFile);
		return item;
	}
	
	/**
	 * Deletes an item from the local database.
	 * 
	 * @param id The id of the item to delete.
	 */
	private void deleteItemById(long id) {
		String[] args = { "" + id };
		database.delete("ugc_id = ?", args);
	}
	
	/**
	 * Checks to see if the item has exceeded the set number of retry tries,
	 * if so, the item is deleted.
	 * 
	 * @param item The item to test.
	 * @return Returns true if item was deleted, false otherwise.
	 */
	private boolean deleteIfExceededRetries(FeedCommentPublishItem item) {
		// With resendMax at 3 the test fires once the stored count reaches 2. Counts 0 and 1 pass,
		// since 1 and 2 are below 3, and onStateChanged raises the count after each pass, so the
		// third retryable failure deletes the item. The row is deleted first, then the inherited
		// notifyListener(false) runs, then the mp3 file is removed.
		boolean ret = false;
		int resendMax=3; //resend user configure
		int sentCount = item.getRetryCount();
		if (sentCount + 1 >= resendMax) {
			logMessage("FeedComment Item: Resent Time=" + (sentCount +1) + " >>>>>>>deleted<<<<<<<<");
			deleteItemById(item.getId());
			notifyListener(false);
			// Delete the file because retries exceeded.
			String path = item.getMp3FilePath();
			// Only the mp3 file is removed here, and a null path or a missing file is skipped.
			if(path != null){
				File fobj = new File(path);
				if(fobj.exists()){
					fobj.delete();
				}
			}
			ret = true;
		}
		return ret;
	}
	
	/**
	 * This method converts an item into for a db insert/update operation.
	 * 
	 * @param item The item to be inserted or updated.
	 * @return A ContentValues instance containing the corresponding
	 * item values, based on table columns.
	 */
	private ContentValues toContentValues(FeedCommentPublishItem item) {
		ContentValues values = new ContentValues();
		// ugc_id is taken from the item itself, so later updates and deletes by ugc_id find the
		// row that was inserted with it.
		values.put("ugc_id", item.getId());
		values.put("user_id", 0L);
		values.put("feed_id", item.getCommentId());
		values.put("comment_type", item.getType());
		values.put("effect_category", item.getEffectCategory());
		values.put("pcm_file", item.getPcmPath());
		// interm_file, mp3_file and comment_text are left out when null. On insert the column
		// keeps the table default, and on update it keeps its old value.
		if(item.getSourceFilePath() != null)
			values.put("interm_file", item.getSourceFilePath());
		if(item.getMp3FilePath() != null)
			values.put("mp3_file", item.getMp3FilePath());
		values.put("publish_time", item.getTime());
		values.put("publish_state", item.getPublishState());
		values.put("publish_progress", item.getPublishProgress());
		values.put("ready_for_upload", item.isReadyForUpload() ? 1 : 0);
		values.put("sound_id", item.getSoundId());
		// Several columns are filled from getters with different names, for example feed_owner_id
		// from getTimestamp and publish_options from getCreateTime. cursorToItem reads each column
		// back into the matching constructor argument or setter.
		values.put("feed_owner_id", item.getTimestamp());
		values.put("duration", item.getMp3Size2());
		values.put("replyed_user_id" ,item.getTargetId());
		if(item.getContent() != null)
			values.put("comment_text", item.getContent());
		values.put("replied_user_nickname", item.getQuoteText());
		values.put("sent_count", item.getRetryCount());
		values.put("process_state", item.getProcessStage());
		values.put("upload_state", item.getUploadState());
		values.put("reply_user_ids", item.getMentionIdsText());
		values.put("filter_type", item.getFlags());
		values.put("unique_content_id", item.getExtraInfo());
		values.put("publish_options", item.getCreateTime());
		return values;
	}
	

	/**
	 * Passing 0 turns off the user filter, so the list covers every row.
	 */
	@Override
	public List<UgcItem> getItems() {
		return loadItemsForUser(0L);
	}
	
	@Override
	public void onStateChanged(long ugcId, int state, final Object item) {
		
		// Negative states are failures and positive ones are progress. Fatal states delete the
		// row, -7 and -6 count a retry or delete once the limit is reached, -4 and -2 leave the
		// row untouched, 4, 5 and 6 save the item, and 7 removes the row as finished.
		switch (state) {
		// Fatal failures: drop the item.
		case -10:
		case -5:
		case -3:
		case -1:
		{
			deleteItemById(ugcId);	
			fatalErrorListener.broadcastObject(item);
		}
		break;
		
		case -7:
		{
			// item must be a FeedCommentPublishItem here, because it is cast without a type check.
			// This case differs from -6 only by setting the retry flag to 1 before the count is
			// saved.
			if(item != null){
				FeedCommentPublishItem comment = (FeedCommentPublishItem)item;
				if(!deleteIfExceededRetries(comment)){
					comment.setRetryFlag(1L);
					incrementSentCount(comment);
					recoverableErrorListener.broadcastObject(item);
				} else{
					fatalErrorListener.broadcastObject(item);
				}
			}
		}
		break;
		
		case -6:
		{
			if(item != null){
				FeedCommentPublishItem comment = (FeedCommentPublishItem)item;
				if(!deleteIfExceededRetries(comment)){
					incrementSentCount(comment);
					recoverableErrorListener.broadcastObject(item);
				} else{
					fatalErrorListener.broadcastObject(item);
				}
			}
		}
		break;	
		
		case -4:
		case -2:
		{
			// Nothing is written for these states, so the stored retry count does not change.
			recoverableErrorListener.broadcastObject(item);	
		}
		break;
		
		case 4:
		{
			if(item != null && (item instanceof FeedCommentPublishItem)) {
				FeedCommentPublishItem processedItem = (FeedCommentPublishItem) item;
				// Only process stage 2 marks the item ready for upload and broadcasts it as
				// processed; other stages are saved without a broadcast. The marking path updates
				// by the callback's ugcId, while the else branch updates by the item's own id.
				if (processedItem.getProcessStage() == 2) {
					markItemAndUpdate(ugcId, item);
					processedListener.broadcastObject(item);
				} else {
					updateItemById(processedItem.getId(), processedItem);
				}
			}
		}
		break;
		
		case 5:
		case 6:
		{
			updateItem(item);
		}
		break;
		
		case 7:
		{
			// The row is deleted first. The published broadcast at the end is sent even when item
			// is null.
			deleteItemById(ugcId);
			if(item != null){
				FeedCommentPublishItem comment = (FeedCommentPublishItem)item;
				String mp3 = comment.getMp3FilePath();
				if (!TextUtils.isEmpty(mp3)) {
					// The mp3 file is copied into the download-audio directory under a name built
					// from the response result. The item's path is switched only when the copy
					// succeeds, and the source file is not deleted.
					String localFileName = DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO)
							+ AudioFileNames.getFileName(comment.getResponseResult());
					if (FileDownloader.copyFile(mp3, localFileName)) {
						comment.setMp3FilePath(localFileName);
					}
				}
				
				// Results -4 and -5 each add their own broadcast, and the published broadcast
				// below still follows them.
				if(comment.getResponseResult() == -4L){
					forbiddenWordErrorListener.broadcastObject(item);
				}
				
				if(comment.getResponseResult() == -5L){
					feedDeletedErrorListener.broadcastObject(item);
				}
			}
			
			publishedListener.broadcastObject(item);
		}
		break;
		
		default:
			break;
		}
	}

	@Override
	public void attachHandler(Handler handler) {
		// The same handler is registered with all seven broadcasters.
		fatalErrorListener.addHandler(handler);
		newFeedListener.addHandler(handler);
		processedListener.addHandler(handler);
		publishedListener.addHandler(handler);
		recoverableErrorListener.addHandler(handler);
		forbiddenWordErrorListener.addHandler(handler);
		feedDeletedErrorListener.addHandler(handler);
	}

	@Override
	public void publishItem(UgcItem item) {
		// Items of other types are ignored, with no insert and no broadcast. The new-feed
		// broadcast is sent only after the insert.
		if (item instanceof FeedCommentPublishItem) {
			FeedCommentPublishItem feed = (FeedCommentPublishItem) item;
			ContentValues values = toContentValues(feed);
			database.insert(values);
			newFeedListener.broadcastObject((Object)item);
		}
	}
	
	/**
	 * Does nothing for this publisher.
	 */
	@Override
	public void startItem(UgcItem item, boolean autoPostNewItem,
			boolean autoDeleteFiles) {
	}

	@Override
	public long getItemTime(UgcItem item) {
		// Always 0 for this publisher.
		return 0;
	}
	
	@Override
	public void cancelAll(){
		// The inherited cancelAll runs first. Paths are gathered before the table is cleared,
		// because they are known only from the rows; only non-empty pcm and source paths are
		// collected.
		super.cancelAll();
		List<UgcItem> items = getItems();
		List<String> files = new LinkedList<String>();
		for(UgcItem item : items){
			if(item != null){
				if(!TextUtils.isEmpty(item.getPcmPath())){
					files.add(item.getPcmPath());
				}
				if(!TextUtils.isEmpty(item.getSourceFilePath())){
					files.add(item.getSourceFilePath());
				}

			}
		}
		logMessage("[[Delete all comment data in db]]");
		// A null where clause deletes every row, whatever its user.
		database.delete(null, null);
		logMessage("[[Start to clear Comment Files]]>>>>>>>>>>>>>>>");
		FileDeleter.deleteFiles(files);
		
	}

}
