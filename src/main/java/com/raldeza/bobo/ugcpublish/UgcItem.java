/*
 * Base record for one user-made audio item as it moves from a recorded PCM file, through a
 * filtered intermediate file and an MP3, to upload. It keeps the paths for each stage, the process
 * stage number, size, retry count and an uploading flag. Two items are equal exactly when their
 * ids match. writeToParcel and the protected Parcel constructor handle the base fields, and
 * subclasses append their own fields after them.
 */
package com.raldeza.bobo.ugcpublish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;

public class UgcItem implements Parcelable {
	private long id = 0;
	private String effectCategory = null;
	private String pcmPath = null;
	private long time = 0;
	private String sourceFilePath = null;
	private String mp3FilePath = null;
	private boolean readyForUpload = false;
	private long mp3Size = 0;
	private int retryCount = 0;
	/*
	 * Processing stage: 0 = PCM not filtered yet, 1 = filtered, 2 = encoded to MP3
	 */
	private int processStage = 0;
	/*
	 * The PCM length.
	 */
	private long pcmLength = 0;
	private String extraInfo = "";
	private long createTime = 0;
	/*
	 * Upload-in-progress flag, kept when the item is parcelled
	 */
	private AtomicBoolean uploading = new AtomicBoolean(false);
	public long getPcmLength() {
		return pcmLength;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPcmPath(String pcmPath) {
		this.pcmPath = pcmPath;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setMp3Size(long mp3Size) {
		this.mp3Size = mp3Size;
	}

	public void setEffectCategory(String effect) {
		this.effectCategory = effect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setProcessStage(int stage) {
		this.processStage = stage;
	}

	public void setPcmLength(long pcmLength) {
		this.pcmLength = pcmLength;
	}

	public void setSourceFilePath(String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}

	public void setReadyForUpload(boolean ready) {
		this.readyForUpload = ready;
	}
	
	/**
	 * Equality rests only on id, so a FeedPublishItem and a FeedCommentPublishItem with the same
	 * id are equal. UgcPublishService relies on this to match queue entries against the current
	 * head and the uploading item. A null argument fails the instanceof test and returns false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof UgcItem) {
			UgcItem other = (UgcItem)o;
			return this.id == other.id;
		}
		
		return false;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * The int mp3Size is widened into the long field; id, the later-stage paths and processStage
	 * start at their zero or null defaults.
	 */
	public UgcItem(String effectCategory, int mp3Size, String pcmPath,
			long time, boolean readyForUpload, String extraInfo, long createTime) {
		this.pcmPath = pcmPath;
		this.effectCategory = effectCategory;
		this.time = time;
		this.readyForUpload = readyForUpload;
		this.mp3Size = mp3Size;
		this.extraInfo = extraInfo;
		this.createTime = createTime;
	}

	public void setMp3FilePath(String path) {
		this.mp3FilePath = path;
	}

	public String getDescription() {
		return null;
	}

	public String getCoverPath() {
		return null;
	}

	public boolean isReadyForUpload() {
		return readyForUpload;
	}

	/**
	 * A null parcel leaves every field at its default. Otherwise fields are read in the order
	 * writeToParcel writes them, ending with extraInfo and createTime, after which subclass fields
	 * begin.
	 */
	protected UgcItem(Parcel in) {
		if (in == null) {
			return;
		}
		this.id = in.readLong();
		this.effectCategory = in.readString();
		this.pcmPath = in.readString();
		this.time = in.readLong();
		this.sourceFilePath = in.readString();
		this.mp3FilePath = in.readString();
		this.readyForUpload = in.readInt() == 1;
		this.mp3Size = in.readLong();
		this.retryCount = in.readInt();
		this.processStage = in.readInt();
		this.pcmLength = in.readLong();
		
		this.uploading.set(in.readInt() == 1);
		this.extraInfo = in.readString();
		this.createTime = in.readLong();
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Turns a null path into an empty string, as getSourceFilePath and getMp3FilePath also do.
	 */
	public String getPcmPath() {
		return pcmPath == null ? "" : pcmPath;
	}

	public String getEffectCategory() {
		return effectCategory;
	}

	public long getTime() {
		return this.time;
	}

	public String getSourceFilePath() {
		return this.sourceFilePath == null ? "" : this.sourceFilePath;
	}

	public String getMp3FilePath() {
		return this.mp3FilePath == null ? "" : this.mp3FilePath;
	}

	/**
	 * Returns the stored mp3Size, which encodeToMp3 sets from the duration the encoder returns.
	 */
	public long getMp3Size2() {
		return this.mp3Size;
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public int getProcessStage() {
		return this.processStage;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int arg1) {
		// The field order here is the contract with the Parcel constructor and with subclass
		// constructors, which read their part right after createTime.
		if (dest == null) {
			return;
		}

		int notExistLongValue = 0;
		int notExistIntValue = 0;

		dest.writeLong(this.id == 0 ? notExistLongValue : this.id);

		// Null strings are stored as empty strings, so a rebuilt item has "" where this one had
		// null; extraInfo below is written without this check.
		dest.writeString(this.effectCategory == null ? "" : this.effectCategory);

		dest.writeString(this.pcmPath == null ? "" : this.pcmPath);

		dest.writeLong(this.time == 0 ? notExistLongValue : this.time);

		dest.writeString(this.sourceFilePath == null ? ""
				: this.sourceFilePath);

		dest.writeString(this.mp3FilePath == null ? "" : this.mp3FilePath);

		dest.writeInt(this.readyForUpload ? 1 : 0);

		dest.writeLong(this.mp3Size == 0 ? notExistLongValue : this.mp3Size);

		dest.writeInt(this.retryCount == 0 ? notExistIntValue : this.retryCount);

		dest.writeInt(this.processStage == 0 ? notExistIntValue
				: this.processStage);

		dest.writeLong(this.pcmLength == 0 ? notExistLongValue : this.pcmLength);

		dest.writeInt(this.uploading.get() ? 1 : 0);

		dest.writeString(this.extraInfo);

		dest.writeLong(this.createTime);
	}

	public static final Creator<UgcItem> CREATOR = new UgcItemCreator();
}
