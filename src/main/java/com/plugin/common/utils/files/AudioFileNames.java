package com.plugin.common.utils.files;

/**
 * Names of the downloaded mp3 files, kept in DirType.DOWNLOAD_AUDIO.
 */
public class AudioFileNames
{
    public static String getFileName(long feedId)
    {
        return "feed_" + feedId + ".mp3";
    }

    public static String getCommentFileName(long commentId)
    {
        return "comment_" + commentId + ".mp3";
    }
}
