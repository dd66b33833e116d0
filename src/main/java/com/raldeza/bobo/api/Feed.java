/*
 * Models one feed entry that can be passed between Android components in a Parcel and handed to
 * the sound player. The JSON parser builds it through the constructor marked as the JSON
 * constructor; the shorter constructors and the Parcel constructor are the other ways in. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. The
 * following users who liked the entry travel through the Parcel as a JSON string, written by
 * getFollowLikeUserJsonString and read back with JsonParser. An optional FeedObserver is attached
 * at run time to be told of updates; it is transient and never written to the Parcel.
 */
package com.raldeza.bobo.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.AudioFileNames;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.internet.core.JsonBuilder;
import com.plugin.internet.core.JsonParser;
import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;
import com.raldeza.bobo.api.feed.FeedUserProfile;
import com.raldeza.bobo.model.sound_player.Playable;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil;

import java.io.File;
import java.net.URI;

import twitter4j.internal.org.json.JSONArray;
import twitter4j.internal.org.json.JSONObject;

public class Feed implements Parcelable, Playable {

    /**
     * Android uses this creator to rebuild Feed objects from a Parcel.
     */
    public static final Parcelable.Creator<Feed> CREATOR = new FeedCreator();

    /**
     * Callback tied to a feed: registerObservable links it to a feed, notifyUpdate is called from
     * notifyObserver, and registerObserver calls unRegisterObservable on the incoming observer
     * before registering it.
     */
    public static interface FeedObserver {

        void registerObservable(Feed feed);

        void notifyUpdate();

        void unRegisterObservable();

    }

    /**
     * Separates ordinary entries (0) from like entries (1); feedType stores the int VALUE rather
     * than the enum, so it passes through JSON and the Parcel as a plain number.
     */
    public static enum FEED_TYPE {
        DEFUALT(0),
        LIKE(1);

        public int VALUE;
        FEED_TYPE (int feedtype) {
            this.VALUE = feedtype;
        }

        /**
         * Any value other than 1 counts as not a like, including unknown types.
         */
        public static final boolean isLike(int feedtype) {
            return LIKE.VALUE == feedtype;
        }
    }

    /**
     * Stored as an int; test it with FEED_TYPE.isLike or isLikeFeed rather than comparing enums.
     */
    public int  feedType                = FEED_TYPE.DEFUALT.VALUE;
    public long feedId;
    public long userId;
    public String  description;
    public String  withFriends;
    public boolean isPrivacy;
    public long    createTime;
    public String  nickName;
    public String  photoUrl;
    public String  soundUrl;
    public int     commentCount;
    public int     readCount;
    public boolean isLiked;
    public int     likeCount;
    public String  smallImageUrl;
    public String  imageUrl;
    public String  largeImageUrl;
    public long    duration;
    /**
     * May be null; the count and peek helpers below treat null as an empty list.
     */
    public FeedUserProfile[] followingLikeUserList;
    public String encryptParam                 = null;
    /**
     * Time of the latest like; getCreateTime returns it instead of createTime for like entries
     * when it is above zero.
     */
    long          lastLikeTime                 = 0;
    /**
     * Transient and not written to the Parcel, so a Feed rebuilt from a Parcel starts with no
     * observer.
     */
    transient FeedObserver mObserver                    = null;

    /**
     * Has no lastLikeTime parameter: setCreateTime copies createTime into lastLikeTime too, so a
     * like entry built here reports createTime from getCreateTime.
     */
    public Feed ( @ParamName(value="commentCount")
                  int commentCount, @ParamName(value="createTime")
                  long createTime, @ParamName(value="description")
                  String description, @ParamName(value="duration")
                  long duration, @ParamName(value="feedId")
                  long feedId, @ParamName(value="imageUrl")
                  String imageUrl, @ParamName(value="isPrivacy")
                  boolean isPrivacy, @ParamName(value="largeImageUrl")
                  String largeImageUrl, @ParamName(value="isLike")
                  boolean isLike, @ParamName(value="likeCount")
                  int likeCount, @ParamName(value="nickname")
                  String nickName, @ParamName(value="photoUrl")
                  String photoUrl, @ParamName(value="readCount")
                  int readCount, @ParamName(value="smallImageUrl")
                  String smallImageUrl, @ParamName(value="soundUrl")
                  String soundUrl, @ParamName(value="userId")
                  long userId, @ParamName(value="wf")
                  String friends, @ParamName(value="feedType")
                  int feedType, @ParamName(value="followingLikeUserList")
                  FeedUserProfile[] followingLikeUserList, @ParamName(value="encryptParam")
                  String encryptParam) {
        super();
        this.commentCount = commentCount;
        this.setCreateTime(createTime);
        this.description = description;
        this.feedId = feedId;
        this.largeImageUrl = largeImageUrl;
        this.likeCount = likeCount;
        this.imageUrl = imageUrl;
        this.nickName = nickName;
        this.photoUrl = photoUrl;
        this.readCount = readCount;
        this.smallImageUrl = smallImageUrl;
        this.soundUrl = soundUrl;
        this.userId = userId;
        this.withFriends = friends;
        this.isPrivacy = isPrivacy;
        this.duration = duration;
        this.isLiked = isLike;
        this.feedType = feedType;
        this.followingLikeUserList = followingLikeUserList;
        this.encryptParam = encryptParam;
    }

    /**
     * Unlike the constructor above, this one sets createTime and lastLikeTime separately; a
     * lastLikeTime of 0 leaves createTime as the value getCreateTime returns.
     */
    @JsonConstructor
    public Feed ( @ParamName(value="commentCount")
                  int commentCount, @ParamName(value="createTime")
                  long createTime, @ParamName(value="description")
                  String description, @ParamName(value="duration")
                  long duration, @ParamName(value="feedId")
                  long feedId, @ParamName(value="imageUrl")
                  String imageUrl, @ParamName(value="isPrivacy")
                  boolean isPrivacy, @ParamName(value="largeImageUrl")
                  String largeImageUrl, @ParamName(value="isLike")
                  boolean isLike, @ParamName(value="likeCount")
                  int likeCount, @ParamName(value="nickname")
                  String nickName, @ParamName(value="photoUrl")
                  String photoUrl, @ParamName(value="readCount")
                  int readCount, @ParamName(value="smallImageUrl")
                  String smallImageUrl, @ParamName(value="soundUrl")
                  String soundUrl, @ParamName(value="userId")
                  long userId, @ParamName(value="wf")
                  String friends, @ParamName(value="feedType")
                  int feedType, @ParamName(value="followingLikeUserList")
                  FeedUserProfile[] followingLikeUserList, @ParamName(value="encryptParam")
                  String encryptParam, @ParamName(value="lastLikeTime")
                  long lastLikeTime) {
        super();
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.description = description;
        this.feedId = feedId;
        this.largeImageUrl = largeImageUrl;
        this.likeCount = likeCount;
        this.imageUrl = imageUrl;
        this.nickName = nickName;
        this.photoUrl = photoUrl;
        this.readCount = readCount;
        this.smallImageUrl = smallImageUrl;
        this.soundUrl = soundUrl;
        this.userId = userId;
        this.withFriends = friends;
        this.isPrivacy = isPrivacy;
        this.duration = duration;
        this.isLiked = isLike;
        this.feedType = feedType;
        this.followingLikeUserList = followingLikeUserList;
        this.encryptParam = encryptParam;
        this.lastLikeTime = lastLikeTime;
    }

    public Feed ( @ParamName(value="commentCount")
                  int commentCount, @ParamName(value="createTime")
                  long createTime, @ParamName(value="description")
                  String description, @ParamName(value="duration")
                  long duration, @ParamName(value="feedId")
                  long feedId, @ParamName(value="imageUrl")
                  String imageUrl, @ParamName(value="isPrivacy")
                  boolean isPrivacy, @ParamName(value="largeImageUrl")
                  String largeImageUrl, @ParamName(value="isLike")
                  boolean isLike, @ParamName(value="likeCount")
                  int likeCount, @ParamName(value="nickname")
                  String nickName, @ParamName(value="photoUrl")
                  String photoUrl, @ParamName(value="readCount")
                  int readCount, @ParamName(value="smallImageUrl")
                  String smallImageUrl, @ParamName(value="soundUrl")
                  String soundUrl, @ParamName(value="userId")
                  long userId, @ParamName(value="wf")
                  String friends, @ParamName(value="encryptParam")
                  String encryptParam) {
        // Delegates with the default type and no following-like users, so the result is never a
        // like entry, and lastLikeTime ends up equal to createTime.
        this(commentCount, createTime, description, duration, feedId,
             imageUrl, isPrivacy, largeImageUrl, isLike, likeCount,
             nickName, photoUrl, readCount, smallImageUrl, soundUrl,
             userId, friends, FEED_TYPE.DEFUALT.VALUE, null, encryptParam);
    }

    /**
     * Reads in the same order writeToParcel writes; adding, removing or moving a field on one side
     * only shifts every later read.
     */
    public Feed (Parcel in) {
        feedId = in.readLong();
        userId = in.readLong();
        description = in.readString();
        withFriends = in.readString();
        // Booleans are stored as ints: 0 means false and any other value means true.
        if (in.readInt() == 0) {
            isPrivacy = false;
        } else {
            isPrivacy = true;
        }
        createTime = in.readLong();
        nickName = in.readString();
        photoUrl = in.readString();
        soundUrl = in.readString();
        commentCount = in.readInt();
        readCount = in.readInt();
        likeCount = in.readInt();
        smallImageUrl = in.readString();
        imageUrl = in.readString();
        largeImageUrl = in.readString();
        duration = in.readLong();
        if (in.readInt()==0) {
            isLiked=false;
        } else {
            isLiked=true;
        }
        feedType = in.readInt();
        // Parses the JSON string that writeToParcel wrote with getFollowLikeUserJsonString.
        followingLikeUserList = JsonParser.fromJson(in.readString(), FeedUserProfile[].class);
        encryptParam = in.readString();
        lastLikeTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(feedId);
        out.writeLong(userId);
        out.writeString(description);
        out.writeString(withFriends);
        if (isPrivacy) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
        }
        out.writeLong(createTime);
        out.writeString(nickName);
        out.writeString(photoUrl);
        out.writeString(soundUrl);
        out.writeInt(commentCount);
        out.writeInt(readCount);
        out.writeInt(likeCount);
        out.writeString(smallImageUrl);
        out.writeString(imageUrl);
        out.writeString(largeImageUrl);
        out.writeLong(duration);
        if (isLiked) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
        }
        out.writeInt(feedType);
        // Written as JSON text, which is null when the list is null.
        out.writeString(getFollowLikeUserJsonString());
        out.writeString(encryptParam);
        // Written last, and the Parcel constructor reads it last as well.
        out.writeLong(this.lastLikeTime);
    }

    @Override
    public String toString() {
        // Leaves out the following-like users, encryptParam and lastLikeTime.
        return "Feed [feedId=" + feedId + ", user_id=" + userId + ", description=" + description
                + ", withFrineds=" + withFriends + ", isPrivacy=" + isPrivacy + ", createTime="
                + createTime + ", nickName=" + nickName + ", photoUrl=" + photoUrl + ", soundUrl="
                + soundUrl + ", commentCount=" + commentCount + ", readCount=" + readCount + ",like=" + isLiked
                + ", likeCount=" + likeCount + ", smallImageUrl=" + smallImageUrl + ", imageUrl="
                + imageUrl + ", largeImageUrl=" + largeImageUrl + ", duration=" + duration 
                + ", feedType=" + feedType + "]";
    }

    public int getPlayTime() {
        // Divides duration by 1000 and rounds half up, never returning less than 1: 2500 gives 3,
        // 2499 gives 2, and 400 rounds to 0 and is raised to 1.
        int value = (int)Math.round(duration / 1000d);
        return value >= 1 ? value : 1;
    }

    /**
     * Only acts when a different observer is passed, and the new one is stored. For a non-null
     * observer it calls that observer's unRegisterObservable, then its registerObservable with
     * this feed. Passing null just clears the link, and passing the observer already stored does
     * nothing. The observer being replaced gets no callback.
     */
    public void registerObserver(FeedObserver ob) {
        LogUtil.printWarning("play", ":Feed@" + this.feedId + " ~Observer = " + mObserver
                + "~" + ob);
        if (mObserver != ob) {
            this.mObserver = ob;
            if (ob != null && mObserver != null) {
                ob.unRegisterObservable();
                if (mObserver != null) {
                    this.mObserver.registerObservable(this);
                } else if(ob!=null){
                    this.mObserver = ob;
                    this.mObserver.registerObservable(this);
                }
            }
        }
        LogUtil.printWarning("play", ":Feed@" + this.feedId + " after observer = " + mObserver);
    }


    /**
     * Clears the link only when ob is the stored observer, so an older observer cannot detach a
     * newer one; no callback is made.
     */
    public void unRegisterObserver(FeedObserver ob) {
        if (mObserver == ob) {
            mObserver = null;
        }
    }

    /**
     * Does nothing when no observer is attached.
     */
    public void notifyObserver() {
        if (mObserver != null) mObserver.notifyUpdate();
    }

    /**
     * The class argument is not checked; because the cast is unchecked, a wrong type fails with
     * ClassCastException where the caller uses the result.
     */
    public <T> T getObserver(Class<T> clas) {
        return (T)mObserver;
    }

    public FeedObserver getObserver() {
        return mObserver;
    }

    /**
     * Drops the stored observer without calling it.
     */
    public void unRegisterObserver() {
        mObserver = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Feed)) {
            return false;
        }
        // Equal only when both id and type match, so a like entry and an ordinary entry with the
        // same feedId differ; hashCode uses feedId alone, which stays consistent because equal
        // entries share the id.
        return (((Feed)o).feedId == this.feedId)
            && (((Feed)o).feedType == this.feedType);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(feedId).hashCode();
    }


    public String getName() {
        return nickName;
    }

    public boolean isLocalUser() {
        // Compares the entry's user id with the user id kept by SettingManager.
        return userId == SettingManager.getInstance().getUserId();
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public URI getPlayableUri() {
        URI           resultUri      = null;
        String downloadFullPath = null;
        try {
            // Uses a downloaded copy named from feedId in the audio download directory if it
            // exists and can be read, and falls back to soundUrl otherwise. Any exception, such as
            // a null or malformed soundUrl given to URI.create, is printed and the method returns
            // null.
            downloadFullPath = DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO) + AudioFileNames.getFileName(feedId);
            File file = new File(downloadFullPath);
            if (file.exists() && file.canRead()) {
                resultUri = URI.create(downloadFullPath);
            } else {
                resultUri = URI.create(soundUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultUri;

    }

    @Override
    public long getPlayableDuration() {
        return duration;
    }

    public boolean isUploading() {
        return false;
    }

    public String getSmallImageUri() {
        return smallImageUrl;
    }

    public String getLargeImageUri() {
        return largeImageUrl;
    }

    public String getCoverUri() {
        String uri = null;
        // Low-density screens get the small image and every other density level gets the large
        // one.
        switch (AppUtil.getDensityLevel()) {
        case LOW:
            uri = getSmallImageUri();
            break;
        default:
            uri = getLargeImageUri();
            break;
        }
        return uri;
    }

    public boolean hasCover() {
        // Checks only the large image URL, even though getCoverUri may return the small one.
        if (TextUtils.isEmpty(largeImageUrl)) {
            return false;
        }
        return true;
    }

    public long getCreateTime() {
        // A like entry with createTime 100 and lastLikeTime 250 returns 250; with lastLikeTime 0
        // it falls back to 100, and ordinary entries always return createTime.
        if (isLikeFeed() && lastLikeTime > 0) {
            return lastLikeTime;
        }

        return createTime;
    }

    /**
     * Sets both times to the same value, so getCreateTime then returns date whatever the entry
     * type.
     */
    public void setCreateTime(long date) {
        this.lastLikeTime = date;
        this.createTime = date;
    }

    public boolean isLikeFeed() {
        return FEED_TYPE.isLike(feedType);
    }

    public int getFollowLikeUserCount() {

        // A null list counts as zero users.
        return followingLikeUserList == null ? 0 : followingLikeUserList.length;
    }

    public FeedUserProfile peekOneFollowUser() {

        // Returns null when the list is null or empty.
        return (followingLikeUserList == null || followingLikeUserList.length == 0) ? null : followingLikeUserList[0];
    }

    public FeedUserProfile[] getFollowLikeUsers() {
        return this.followingLikeUserList;
    }

    /**
     * Parses a JSON array of objects, each needing userId, nickname and photoUrl. Any parse
     * failure, including a missing key or text that is not an array, makes the whole result null
     * rather than a partial list; an empty array gives an empty array.
     */
    public static FeedUserProfile[] getFollowLikeUserList(String jsonStr) {
        FeedUserProfile[] userList = null;
        try {
            JSONArray root = new JSONArray(jsonStr);
            LogUtil.printWarning("dbfeed", "root.length = " + root.length());
            userList = new FeedUserProfile[root.length()];
            for (int i = 0; i < root.length(); i++) {
                JSONObject childValue = root.getJSONObject(i);
                long userId = childValue.getLong("userId");
                String nickName = childValue.getString("nickname");
                String photoUrl = childValue.getString("photoUrl");
                userList[i] = new FeedUserProfile(userId, nickName, photoUrl);
            }
        } catch (Exception e) {
            userList = null;
        }

        return userList;
    }

    public String getFollowLikeUserJsonString() {
        // A null list gives null instead of JSON text.
        if (followingLikeUserList == null) {
            return null;
        }

        JsonBuilder builder = new JsonBuilder();
        for (FeedUserProfile user : followingLikeUserList) {
            // Uses the keys userId, nickname and photoUrl, the same ones getFollowLikeUserList
            // reads.
            builder.put("userId", user.userId).put("nickname", user.nickname).put("photoUrl", user.photoUrl).end();
        }
        String str = builder.build().toJson();
        return str;
    }

}
