/*
 * Models one comment on a feed, parsed from JSON; it is either a voice comment the sound player
 * can play or a text comment. The JSON constructor copies the fields and works out the reply-to
 * nickname through getNickName. getPlayableUri chooses between a downloaded file and the remote
 * voice URL. Equality and hashing use only the comment id.
 */
package com.raldeza.bobo.api;

import android.text.TextUtils;

import com.plugin.common.utils.files.AudioFileNames;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;
import com.raldeza.bobo.model.sound_player.Playable;

import java.io.File;
import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedComment implements Playable {
    /**
     * Values expected in commentType.
     */
    public final static int TYPE_SOUND = 1;
    public final static int TYPE_TEXT  = 2;

    public String voiceCommentContentUrl;
    public long commentUserId;
    public String userHeadUrl;
    public long feedCommentId;
    public int duration;
    public long addTime;
    public String replyToNickname;
    public int commentType;
    public String commentText;
    public String replyToUserIds;
    public String commentUserName;
    public boolean isAddedToReply=false;

    @JsonConstructor
    public FeedComment(@ParamName(value="voiceCommentUrl")
                       String voiceCommentContentUrl,
                       @ParamName(value="commenterUserId")
                       long commentUserId,
                       @ParamName(value="commenterNickname")
                       String commentUserName,
                       @ParamName(value="commenterPhotoUrl")
                       String userHeadUrl,
                       @ParamName(value="commentId")
                       long feedCommentId, @ParamName(value="duration")
                       int duration, @ParamName(value="createTime")
                       long addTime, 
            @ParamName(value = "replyToNickname")
            String replyToNickname, 
            @ParamName(value = "replyToUserIds")
            String replyToUserIds,
            @ParamName(value = "commentType")
            int commentType,
            @ParamName(value = "textComment")
            String commentText) {
        super();
        this.voiceCommentContentUrl = voiceCommentContentUrl;
        this.commentUserId = commentUserId;
        this.commentUserName=commentUserName;
        this.userHeadUrl = userHeadUrl;
        this.feedCommentId = feedCommentId;
        this.duration = duration;
        this.addTime = addTime;
        //在这里处理了被回复的昵称
        String name = getNickName(replyToUserIds);
        if (!TextUtils.isEmpty(name)) {
            this.replyToNickname = name;
        } else if (!TextUtils.isEmpty(replyToNickname)) {
            this.replyToNickname = replyToNickname;
        }
        this.commentType=commentType;
        this.commentText=commentText;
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
            // Uses a downloaded copy named from the comment id if it exists and can be read, and
            // the remote voice URL otherwise. Any exception, such as a null or malformed URL given
            // to URI.create, is printed and leaves the result null.
            downloadFullPath = DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO) + AudioFileNames.getCommentFileName(feedCommentId);
            File file = new File(downloadFullPath);
            if (file.exists() && file.canRead()) {
                resultUri = URI.create(downloadFullPath);
            } else {
                resultUri = URI.create(voiceCommentContentUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultUri;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof FeedComment)) {
            return false;
        }
        // Compares only the comment id, matching hashCode.
        return ((FeedComment)o).feedCommentId == this.feedCommentId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(feedCommentId).hashCode();
    }

    @Override
    public String toString() {
        return "FeedComment [voiceCommentContentUrl=" + voiceCommentContentUrl + ", commentUserId="
                + commentUserId + ", userHeadUrl=" + userHeadUrl + ", feedCommentId="
                + feedCommentId + ", duration=" + duration + ", addTime=" + addTime + ",commentType="+this.commentType+",commentText"+this.commentText+",commentUserName"+commentUserName+"]";
    }

    /**
     * Reads a JSON array of objects with userId, name, start and end, and joins the names with
     * commas. Entries that are not objects, or that have userId at most 0, a negative start or
     * end, or start after end, are skipped; a missing userId reads as 0 and is skipped too. Null
     * input or text that is not a JSON array gives an empty string.
     */
    public String getNickName(String userIdsStr) {
        String namesStr = "";
        if (userIdsStr != null) {
            try {
                JSONArray userIdsJSArray = new JSONArray(userIdsStr);
                int len = userIdsJSArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = userIdsJSArray.optJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    long userId = obj.optLong("userId");
                    String name = obj.optString("name");
                    int start = obj.optInt("start");
                    int end = obj.optInt("end");
                    if (userId <= 0 || start < 0 || end < 0 || start > end) {
                        continue;
                    }
                    // The first valid entry is appended and later entries are put in front. For
                    // example, A at index 0 and B at index 1 give "B,A".
                    if (TextUtils.isEmpty(namesStr)) {
                        namesStr += name;
                    } else {
                        namesStr = name + "," + namesStr;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return namesStr;
    }

}
