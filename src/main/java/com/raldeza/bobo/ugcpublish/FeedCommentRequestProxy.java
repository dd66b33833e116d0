/*
 * Sends queued feed comments to the server on behalf of the publish manager. submit checks the
 * item type, uploads the voice file first when a voice comment still needs it, and builds a
 * FeedCommentRequest. It passes that request to sendAndNotify, which executes it and reports
 * either rejection or completion back to the manager. Each failure path reports to the manager and
 * makes submit return false.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.feed.FeedCommentBuilder;
import com.raldeza.bobo.api.feed.FeedCommentRequest;
import com.raldeza.bobo.api.feed.FeedCommentResponse;

import java.io.File;

public class FeedCommentRequestProxy extends UgcRequestProxy {
	
	private Context context = null;
	
	FeedCommentRequestProxy(Context context) {
		this.context = context;
		}
	
	/**
	 * Uploads the file with the inherited uploadSound and returns the sound id; submit treats a
	 * value of 0 or less as a failed upload.
	 */
	private long log(String path) {
		logMessage("[[uploadSound]]>>>>>>"+path);
		long soundId = uploadSound(context, path, 0);
		return soundId;
	}
	
	/**
	 * A NetworkException is logged and turned into a null response, which sendAndNotify reports as
	 * a rejection.
	 */
	private FeedCommentResponse sendRequest(FeedCommentRequest request) {
		FeedCommentResponse response = null;
		try {
			response = InternetClient.execute(context, request);
		} catch (NetworkException nex) {
			response = null;
			logMessage("Error Code: " + nex.getErrorCode() + " Message: " + nex.getMessage());
		}
		return response;
	}
	
	private boolean sendAndNotify(UgcPublishManager manager, final FeedCommentPublishItem request, FeedCommentRequest commentBuilder) {
		boolean result = true;
		FeedCommentResponse response = sendRequest(commentBuilder);
		// Only a null response or a result of -1 counts as a send failure. Any other result,
		// including -4 and -5, is stored on the item, and the item is reported as sent through
		// onItemDeleted (state 7), as a published feed is.
		if(response == null || response.result == -1){
			manager.onItemRejected(request);
			result = false;
		}
		else{
			logMessage("[[sendFeedComment]] response=" + response.toString());
			request.setResponseResult(response.result);
			manager.onItemDeleted(request, null);
		}
		return result;
	}
	
	private void logMessage(String msg){
		if (!TextUtils.isEmpty(msg)) {
			LogUtil.printDebugTag("FeedCommentRequestProxy", msg);
		}
	}

	@Override
	boolean submit(final UgcPublishManager manager, UgcItem item)
			throws UgcRequestException {
		
		boolean result = true;
		
		if(item instanceof FeedCommentPublishItem){
			final FeedCommentPublishItem request = (FeedCommentPublishItem)item;
			// Comment type 1 is a voice comment, otherwise a text comment.
			if(request.getType() == 1){
				long soundId = request.getSoundId();
				manager.onItemUploaded(request);
				// Upload state 1 means the sound has not been uploaded yet, and a successful
				// upload moves the item to state 2 with its new sound id. In any other state the
				// stored sound id is sent unchanged, so an item already in state 2 is not uploaded
				// again.
				if(request.getUploadState() == 1){
					// A missing path or a missing file ends the submit through onMp3FileLost,
					// before any network call is made.
					if(TextUtils.isEmpty(request.getMp3FilePath()) || !new File(request.getMp3FilePath()).exists()){
						manager.onMp3FileLost(request);
						return false;
					}
					soundId = log(request.getMp3FilePath());
					if(soundId <= 0){
						manager.onItemBlocked(request);
						return false;
					}
					else{
						request.setSoundId(soundId);
						request.setUploadState(2);
						manager.onItemUploaded(request);
					}
						
				}
				manager.onItemUploaded(request);
				FeedCommentRequest commentBuilder = new FeedCommentBuilder(request.getCommentId(), request.getTimestamp(), 
						soundId, (int)request.getMp3Size2(), 
						request.getTargetId(), "", 1,
						request.getMentionIdsText(), request.getFlags(),
						request.getExtraInfo(), request.getCreateTime()).getRequest();
				result = sendAndNotify(manager, request, commentBuilder);
			}
			else{
				// A text comment sends its content with a sound id of 0, a size of 0 and filter
				// flags of 0.
				manager.onItemUploaded(request);
				FeedCommentRequest commentBuilder = new FeedCommentBuilder(request.getCommentId(), request.getTimestamp(), 
						0, 0, 
						request.getTargetId(), request.getContent(), 2,
						request.getMentionIdsText(), 0,
						request.getExtraInfo(), request.getCreateTime()).getRequest();
				result = sendAndNotify(manager, request, commentBuilder);
			}
		}
		else {
			// Any other item type is an error for this proxy.
			throw new UgcRequestException(-1, "A FeedCommentPublishItem instance needed here.");
		}
		return result;
	}

}
