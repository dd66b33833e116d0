/*
 * Provides a static logging facade in which every print method has an empty body and both
 * formatting helpers return an empty string. Callers such as the rejection policies and the crash
 * handler can log freely; the only remaining cost is building the arguments they pass.
 */
package com.plugin.common.utils;

import com.raldeza.bobo.config.AppConfig;

/**
 * Logging is switched off: every method is a no-op.
 */
public class LogUtil
{

    /**
     * Read from AppConfig when this class first loads, so AppConfig must be loadable before the
     * first logging call.
     */
    private static final String TAG = AppConfig.logDir;

    private static LogUtil instance = null;
    
    public static String getCallerInfo()
    {
    	return "";
    }
    
    public static String formatStackTrace(StackTraceElement[] st)
    {
    	return "";
    }

    public static void printObject(Object object)
    {
    }

    public static void printInfo(String info)
    {
    }

    public static void printInfoTag(String tag, String info)
    {
    }

    public static void printInfoWithError(String tag, String info, Throwable e)
    {
    }

    public static void printDebug(String debug)
    {
    }

    public static void printDebug(String tag, String debug)
    {
    }

    public static void printDebugTag(String tag, String info)
    {
    }

    public static void printDebugWithError(String tag, String info, Throwable e)
    {
    }

    public static void printWarning(String tag, String info)
    {
    }

    public static void printError(String tag, String info)
    {
    }
    
    static long startTime = 0l;
    static long endTime = 0l;
}
