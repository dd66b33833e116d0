package com.plugin.common.utils;

/**
 * The appwidget's name for LogUtil.printDebugTag.
 */
public class LogUtils
{
    public static void debug(String tag, String info)
    {
        LogUtil.printDebugTag(tag, info);
    }
}
