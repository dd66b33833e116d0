/*
 * Holds a feed post awaiting publication: the UgcItem audio fields plus cover path, description,
 * mentioned friends, visibility, share switches, scheduled time, priority, duration, upload flag
 * and progress. Setters fill it after the public constructor. writeToParcel and the
 * package-private Parcel constructor, reached through CREATOR, carry most of these fields across a
 * parcel after the base fields. Mentioned friends travel as JSON produced and read by
 * PublishJsonUtils. Its description and cover path override UgcItem's null defaults, and
 * UgcPublishService.encodeToMp3 uses the description as text for the MP3.
 */
package com.raldeza.bobo.ugcpublish;

import android.os.Parcel;

import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.List;

public class FeedPublishItem extends UgcItem {
	private String mCoverPath = null;
	private String mDescription = null;
	private int mPublishProgress = 0;
	/**
	 * May stay null until setAtItems is called; getAtItems then returns an empty list.
	 */
	private List<WithFriend> mAtItems = null;
	private boolean mPublicVisible = false;
	private boolean mFbShareEnabled = false;
	private boolean mTwShareEnabled = false;

	private long mDurationMs;

	public void setStatistics(StatisticsData statistics) {
		mStatistics = statistics;
	}

	private StatisticsData mStatistics;
	private long scheduledTime = 0;
	private int priority = 1;

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setDurationMs(long durationMs) {
		mDurationMs = durationMs;
	}

	public void setCoverPath(String path) {
		this.mCoverPath = path;
	}

	public void setAtItems(List<WithFriend> items) {
		this.mAtItems = items;
	}

	/*
	 * 是否已经上传
	 */
	private boolean uploaded = false;

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isUploaded() {
		return this.uploaded;
	}

	public int getPriority() {
		return priority;
	}

	private int mPublishState = 1;

	public void setPublishState(int mPublishState) {
		this.mPublishState = mPublishState;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public FeedPublishItem(String effectCategory, String pcmPath, int mp3Size,
			long time, boolean readyForUpload, String extraInfo, long createTime) {
		super(effectCategory, mp3Size, pcmPath, time, readyForUpload, extraInfo, createTime);
	}

	public void setDescription(String desc) {
		this.mDescription = desc;
	}

	public void setPublicVisible(boolean publicVisible) {
		this.mPublicVisible = publicVisible;
	}

	public long getDurationMs() {
		return mDurationMs;
	}

	public void setPublishProgress(int progress) {
		this.mPublishProgress = progress;
	}

	public void setFbShareEnabled(boolean enabled) {
		this.mFbShareEnabled = enabled;
	}

	public String getCoverPathOrEmpty() {
		return mCoverPath == null ? "" : mCoverPath;
	}

	public void setTwShareEnabled(boolean enabled) {
		this.mTwShareEnabled = enabled;
	}

	public String getDescriptionOrEmpty() {
		return this.mDescription == null ? "" : mDescription;
	}

	/**
	 * A null list yields a fresh empty list on each call, so items added to it are not stored; use
	 * setAtItems instead.
	 */
	public List<WithFriend> getAtItems() {
		return this.mAtItems == null ? new ArrayList<WithFriend>()
				: this.mAtItems;
	}

	public boolean isPublicVisible() {
		return mPublicVisible;
	}

	public boolean isFbShareEnabled() {
		return mFbShareEnabled;
	}

	public boolean isTwShareEnabled() {
		return mTwShareEnabled;
	}

	public int getPublishState() {
		return this.mPublishState;
	}

	public int getPublishProgress() {
		return this.mPublishProgress;
	}

	public long getScheduledTime() {
		return this.scheduledTime;
	}

	/**
	 * Unlike getDescriptionOrEmpty, this can return null; encodeToMp3 falls back to its own text
	 * when the result is null or empty.
	 */
	@Override
	public String getDescription() {
		return this.mDescription;
	}

	@Override
	public String getCoverPath() {
		return this.mCoverPath;
	}

	public String getAtItemsJson() {
		return PublishJsonUtils.friendsToJson(mAtItems);
	}

	
	public StatisticsData getStatistics() {
		return mStatistics;
	}

	@Override
	public String toString() {
		return "FeedPublishItem [mCoverPath=" + mCoverPath + ", mDescription="
				+ mDescription + ", mPublishProgress=" + mPublishProgress
				+ ", mAtItems=" + mAtItems + ", mFbShareEnabled="
				+ mFbShareEnabled + ", mTwShareEnabled=" + mTwShareEnabled
				+ ", mPublishState=" + mPublishState + ", readyForUpload()="
				+ isReadyForUpload() + ", getId()=" + getId()
				+ ", getPcmPath()=" + getPcmPath() + ", getEffectCategory()="
				+ getEffectCategory() + ", getTime()=" + getTime()
				+ ", getMp3FilePath()=" + getMp3FilePath()
				+ ", getMp3Size()=" + getMp3Size2() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		if (dest == null) {
			return;
		}

		// Booleans are written as 1 or 0 and read back by comparing with 1.
		dest.writeInt(mPublicVisible ? 1 : 0);

		// Null path and description become empty strings, so after a round trip getCoverPath and
		// getDescription return "" instead of null.
		dest.writeString(this.mCoverPath == null ? "" : this.mCoverPath);

		dest.writeString(this.mDescription == null ? "" : this.mDescription);

		dest.writeInt(this.mPublishProgress);

		// Friends are stored as JSON text; a null result from PublishJsonUtils is written as an
		// empty string.
		String atJson = getAtItemsJson();
		dest.writeString(atJson == null ? "" : atJson);

		dest.writeInt(mFbShareEnabled ? 1 : 0);

		dest.writeInt(mTwShareEnabled ? 1 : 0);

		dest.writeLong(scheduledTime);

		dest.writeInt(priority);

		dest.writeLong(mDurationMs);

		dest.writeInt(uploaded ? 1 : 0);
	}

	FeedPublishItem(Parcel in) {
		// Base fields precede these in the parcel, so super(in) must run first to move the read
		// position past them.
		super(in);
		if (in == null) {
			return;
		}

		// Reads each field in the same order writeToParcel writes it; a change on one side must be
		// made on the other.
		mPublicVisible = in.readInt() == 1;
		mCoverPath = in.readString();
		mDescription = in.readString();
		mPublishProgress = in.readInt();
		mAtItems = PublishJsonUtils.jsonToFriends(in.readString());
		mFbShareEnabled = in.readInt() == 1;
		mTwShareEnabled = in.readInt() == 1;
		scheduledTime = in.readLong();
		priority = in.readInt();
		mDurationMs = in.readLong();

		uploaded = in.readInt() == 1;
	}

	public static final Creator<FeedPublishItem> CREATOR = new FeedPublishItemCreator();
}
