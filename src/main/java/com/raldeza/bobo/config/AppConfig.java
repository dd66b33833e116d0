/*
 * Holds app-wide static settings: storage directory paths under the external storage root, debug
 * and trace switches, and an id that loadFromId reads from a string resource. fromId stays null
 * until loadFromId runs, and logMessage forwards to writeLog with timestamping requested.
 */
package com.raldeza.bobo.config;

import android.content.Context;
import android.os.Environment;

import com.raldeza.bobo.R;

public class AppConfig {
    public static String fromId;

    /**
     * Built once when the class loads, so both paths keep the storage root of that moment and end
     * with a slash.
     */
    public final static String appDir = Environment.getExternalStorageDirectory() + "/.bobo/";
    public final static String logDir = Environment.getExternalStorageDirectory() + "/.bobo_log/";

    public static boolean debugMode = false;
    public static boolean traceEnabled = false;

    public static void loadFromId(Context context) {
        AppConfig.fromId = context.getString(R.string.from_id);
    }

    // Debug log message
    public static void logMessage(String str) {
        writeLog(str, true);
    }

    // Intentionally does nothing
    public static void writeLog(String str, boolean logTime) {

    }

}
