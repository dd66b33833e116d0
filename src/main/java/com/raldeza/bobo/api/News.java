/*
 * Models one notification entry parsed from JSON, with type codes for follows, likes, comments,
 * replies, mentions and system messages. Some entries carry a sound the player can play. The sound
 * is found either as a downloaded file named from the entry id or at the remote sound URL. The
 * no-argument constructor leaves every field at its Java default.
 */
package com.raldeza.bobo.api;

import com.plugin.common.utils.files.AudioFileNames;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;
import com.raldeza.bobo.model.sound_player.Playable;

import java.io.File;
import java.net.URI;

public class News implements Playable {
    
    public News () {}
    public static final int TYPE_FOLLOW_ME = 0;

    public static final int TYPE_SINA_RENREN_JOIN = 1;

    public static final int TYPE_ME_FOLLOW_LIKE = 2;

    public static final int TYPE_ANYBODY_LIKE_ME = 3;

    public static final int TYPE_ME_FOLLOW_COMMENT = 4;

    public static final int TYPE_ANYBODY_COMMENT = 5;

    public static final int TYPE_FOLLOW_REPLY   = 6;
    public static final int TYPE_STRANGER_REPLY   = 7;

    public static final int TYPE_ME_FOLLOW_AT_ME = 8;
    
    public static final int TYPE_ANYBODY_AT_ME = 9;
    
    /**
     * The type codes are not contiguous: 0 to 9 are followed by 28 to 31.
     */
    public static final int TYPE_FEED_REMOVE = 29;
    public static final int TYPE_SYSTEM_PUSH = 28;
    
    public static final int TYPE_SYSTEM_REPLY= 30;
    public static final int TYPE_UPDATA_GET_REPLY= 31;

    /**
     * Also names the downloaded audio file looked up in getPlayableUri.
     */
    public long id;

    public int type;

    public long userId;

    public long createTime;

    public long sourceId;

    public boolean isRead;

    public long fromId;

    /**
     * Taken from the JSON key body.
     */
    public String content;

    public String fromPhotoUrl;
    /**
     * soundUrl and duration come from the keys soundResource and soundDuration.
     */
    public String soundUrl;
    public int duration;
    public long feedOwnerId;
    /**
     * Taken from the JSON key isFollowing.
     */
    public boolean followingStatus;

    @JsonConstructor
    public News ( @ParamName(value="id")
                  long id, @ParamName(value="type")
                  int type, @ParamName(value="userId")
                  long userId, @ParamName(value="createTime")
                  long createTime, @ParamName(value="sourceId")
                  long sourceId, @ParamName(value="isRead")
                  int isRead, @ParamName(value="body")
                  String content, @ParamName(value="fromId")
                  long fromId, @ParamName(value="fromPhotoUrl")
                  String fromPhotoUrl, @ParamName(value="soundResource")
                  String soundUrl, @ParamName(value="soundDuration")
                  int duration, @ParamName(value="isFollowing")
                  boolean followingStatus, @ParamName(value="feedOwnerId")
                  long feedOwnerId) {
        this.id = id;
        this.type = type;
        this.userId = userId;
        this.createTime = createTime;
        this.sourceId = sourceId;
        // The JSON gives an int, and only 1 means read, so 0 or any other value gives false.
        this.isRead = (isRead==1);
        this.content = content;
        this.fromId = fromId;
        this.fromPhotoUrl = fromPhotoUrl;
        this.feedOwnerId = feedOwnerId;
        this.soundUrl=soundUrl;
        this.duration=duration;
        this.followingStatus=followingStatus;
    }

    @Override
    public String toString() {
        return "News [id=" + id + ", type=" + type + ", userId=" + userId + ", createTime="
                + createTime + ", sourceId=" + sourceId + ", isRead=" + isRead + ", content=" + content + ", fromId=" + fromId
                + ", fromPhotoUrl=" + fromPhotoUrl + ", duration=" + duration+", soundUrl="+soundUrl+ ", feedOwnerId="+feedOwnerId
                + ", followingStatus=" + followingStatus + "]";
    }
    
    @Override
    public long getPlayableDuration() {
        return duration;
    }
    
    @Override
    public URI getPlayableUri() {

        URI           resultUri      = null;
        String downloadFullPath = null;
        try {
            // Uses a downloaded copy named from this entry's id if it exists and can be read, and
            // soundUrl otherwise. An exception, such as a null soundUrl given to URI.create, is
            // printed and null is returned.
            downloadFullPath = DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO) + AudioFileNames.getFileName(this.id);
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

}
