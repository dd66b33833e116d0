package com.plugin.common.utils.files;

/**
 * The app's folders; each one lies under AppConfig.appDir.
 */
public enum DirType
{
    BASE(""),
    AUDIO_RECORD("record/"),
    DOWNLOAD_AUDIO("audio/"),
    CRASH_LOG("crash/");

    final String folder;

    DirType(String folder)
    {
        this.folder = folder;
    }
}
