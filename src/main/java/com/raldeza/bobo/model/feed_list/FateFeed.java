/*
 * Presents an item the local user is publishing as a Feed, so feed screens can show it while
 * uploading and after. Most parent fields start empty or zero, and the constructor then sets
 * description, friends, duration, feedId and createTime directly. Name and user id come from
 * SettingManager, upload status from fateState, and cover and sound from local paths. Equality and
 * hash use only fateId, and FateFeedList relies on that to find entries.
 */
package com.raldeza.bobo.model.feed_list;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.setting.SettingManager;

import java.net.URI;

public class FateFeed extends Feed {

	public long fateId;
	public PublishState fateState;
	public String fateCoverPath;
	public String fateSoundPath;

	public FateFeed(long fateId, PublishState fateState, String description,
			String coAtList, String coverPath, String audioPath, long duration, long feedId,
			long createTime) {
		super(0, 0, "", 0, 0, "", false, "", false, 0, "", "", 0, "", "", 0,
				"", FEED_TYPE.DEFUALT.VALUE, null, null);
		this.fateId = fateId;
		this.fateState = fateState;
		this.description = description;
		this.withFriends = coAtList;
		this.fateCoverPath = coverPath;
		this.fateSoundPath = audioPath;
		this.duration = duration;
		this.feedId = feedId;
		this.createTime = createTime;

	}

	/**
	 * Reads the parent's fields first, then these four in the same order writeToParcel writes
	 * them. Changing one order without the other breaks unparcelling.
	 */
	public FateFeed(Parcel in) {
		super(in);
		fateId = in.readLong();
		// The state is stored by enum name, and an unknown name makes valueOf throw
		// IllegalArgumentException.
		fateState = Enum.valueOf(PublishState.class, in.readString());
		fateCoverPath = in.readString();
		fateSoundPath = in.readString();

	}

	@Override
	public String getName() {
		return SettingManager.getInstance().getUserName();
	}

	@Override
	public long getUserId() {
		return SettingManager.getInstance().getUserId();
	}

	@Override
	public boolean isUploading() {
		return fateState == PublishState.STARTED;
	}

	// 处理本地cover
	@Override
	public boolean hasCover() {
		return !TextUtils.isEmpty(fateCoverPath);
	}

	@Override
	public String getLargeImageUri() {
		LogUtil.printWarning("fate", "fate uri = " + fateCoverPath);
		return fateCoverPath;
	}

	@Override
	public String getSmallImageUri() {
		// Returns feedId as text, e.g. 12345 becomes "12345", rather than an image address.
		return String.valueOf(feedId);// 此处保存设参数
	}

	@Override
	public String getCoverUri() {
		return getLargeImageUri();
	}

	@Override
	public boolean isLocalUser() {
		return true;
	}

	@Override
	public URI getPlayableUri() {
		URI playableUri = null;
		try {
			// A null or malformed path makes URI.create throw; the trace is printed and null is
			// returned.
			playableUri = URI.create(fateSoundPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playableUri;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(fateId);
		// fateState must be non-null here, or name() throws NullPointerException.
		dest.writeString(fateState.name());
		dest.writeString(fateCoverPath);
		dest.writeString(fateSoundPath);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FateFeed)) {
			return false;
		}
		FateFeed fateFeed = (FateFeed) o;
		return fateFeed.fateId == this.fateId;
	}

	@Override
	public int hashCode() {
		Long id = fateId;
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "FateFeed [fateId=" + fateId + ", fateState=" + fateState
				+ ", fateCoverPath=" + fateCoverPath + ", fateSoundPath="
				+ fateSoundPath + ", baseFeed=" + super.toString();
	}

	public static final Parcelable.Creator<FateFeed> CREATOR = new FateFeedCreator();
}
