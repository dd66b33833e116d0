/*
 * Holds a comment to be published on a feed item, adding the target, text, quote, mention ids and
 * counters to the UgcItem audio fields. The public constructor fills both the base fields and the
 * comment fields. The package-private Parcel constructor, reached through
 * FeedCommentPublishItemCreator, rebuilds an item from what writeToParcel wrote. Mention ids cross
 * a parcel as a JSON string made by PublishJsonUtils. A type of 2 starts the item at process stage
 * 2, which UgcPublishService.processItem treats as already encoded.
 */
package com.raldeza.bobo.ugcpublish;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentPublishItem extends UgcItem {
	private int type = 1;
	private long targetId = 0;
	private List<Long> mentionIds = new ArrayList<Long>();
	private int replyCount = 0;
	private int likeCount = 0;
	private long commentId = 0;
	private String content = "";
	private long publishTime = 0;
	private String quoteText = "";
	private long timestamp = 0;
	private int uploadState = 1;
	private int flags = 0;
	private long soundId = 0;
	private int publishState = 0;
	private int publishProgress = 0;
	private long responseResult = 0;
	private long retryFlag = 0;

	public FeedCommentPublishItem(int type, String effectCategory,
			String pcmPath, int mp3Size, String content, long time,
			boolean readyForUpload, long commentId, long targetId,
			String quoteText, long timeStamp, List<Long> mentionIds, int flags, String extraInfo, long createTime) {
		super(effectCategory, mp3Size, pcmPath, time, readyForUpload, extraInfo, createTime);
		this.type = type;
		this.targetId = targetId;
		// Copies the caller's ids into this item's own list, so later changes to the passed list
		// do not reach the item; a null list leaves it empty.
		if (this.mentionIds != null && mentionIds != null) {
			this.mentionIds.addAll(mentionIds);
		}
		this.commentId = commentId;
		this.timestamp = timeStamp;
		this.content = content;
		this.quoteText = quoteText;
		this.flags = flags;
		// Type 2 skips filtering and MP3 encoding, because processItem returns true at once for
		// stage 2 and so never reads a PCM file for such an item.
		if (type == 2) {
			this.setProcessStage(2);
		}
	}

	public int getType() {
		return type;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * Returns an empty string when content is null, for example after a null content was passed to
	 * the constructor.
	 */
	public String getContent() {
		return content == null ? "" : content;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public long getTargetId() {
		return this.targetId;
	}

	public void setUploadState(int state) {
		this.uploadState = state;
	}

	/**
	 * Serialises mentionIds with PublishJsonUtils; writeToParcel stores this same text.
	 */
	public String getMentionIdsText() {
		return PublishJsonUtils.idsToJson(mentionIds);
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public int getReplyCount() {
		return this.replyCount;
	}

	public int getLikeCount() {
		return this.likeCount;
	}

	public long getCommentId() {
		return this.commentId;
	}

	public long getPublishTime() {
		return this.publishTime;
	}

	public String getQuoteText() {
		return this.quoteText == null ? "" : quoteText;
	}

	public int getUploadState() {
		return this.uploadState;
	}

	public int getFlags() {
		return this.flags;
	}

	public long getSoundId() {
		return soundId;
	}

	public void setSoundId(long soundId) {
		this.soundId = soundId;
	}

	public int getPublishState() {
		return publishState;
	}

	public void setPublishState(int publishState) {
		this.publishState = publishState;
	}

	public int getPublishProgress() {
		return publishProgress;
	}

	public void setPublishProgress(int publishProgress) {
		this.publishProgress = publishProgress;
	}

	public long getResponseResult() {
		return responseResult;
	}

	public void setResponseResult(long responseResult) {
		this.responseResult = responseResult;
	}

	public void setRetryFlag(long retryFlag) {
		this.retryFlag = retryFlag;
	}

	FeedCommentPublishItem(Parcel in) {
		// The base fields come first in the parcel, so super(in) must read them before any field
		// here.
		super(in);

		if (in == null) {
			return;
		}
		// Reads in exactly the order writeToParcel writes; adding or moving a field needs the same
		// change in both places, or every later value shifts.
		this.targetId = in.readLong();
		this.replyCount = in.readInt();
		this.likeCount = in.readInt();
		this.commentId = in.readLong();
		this.content = in.readString();
		this.publishTime = in.readLong();
		this.quoteText = in.readString();
		this.timestamp = in.readLong();
		this.type = in.readInt();
		this.uploadState = in.readInt();
		String mentionIdsText = in.readString();
		this.mentionIds = PublishJsonUtils.jsonToIds(mentionIdsText);
		this.flags = in.readInt();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		if (dest == null) {
			return;
		}

		dest.writeLong(this.targetId);
		dest.writeInt(this.replyCount);
		dest.writeInt(this.likeCount);
		dest.writeLong(this.commentId);
		// Null strings are written as empty strings, so an item rebuilt from a parcel returns ""
		// rather than null for content and quote text.
		dest.writeString(this.content == null ? "" : this.content);
		dest.writeLong(this.publishTime);
		dest.writeString(this.quoteText == null ? "" : this.quoteText);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.type);
		dest.writeInt(this.uploadState);
		String mentionIdsJson = PublishJsonUtils.idsToJson(this.mentionIds);
		dest.writeString(mentionIdsJson == null ? "" : mentionIdsJson);
		dest.writeInt(this.flags);
	}

	public static final Creator<FeedCommentPublishItem> CREATOR = new FeedCommentPublishItemCreator();
}
