package com.plugin.common.utils.files;

import android.content.Context;

import com.raldeza.bobo.config.AppConfig;

import java.io.File;

/**
 * Full paths of the app's folders, each ending with a slash so a file name can be appended.
 */
public class DirectoryPaths
{
    public static String getDirectory(DirType type)
    {
        return AppConfig.appDir + type.folder;
    }

    /**
     * Makes every folder that is missing; returns false if one of them could not be made.
     */
    public static boolean initDirectories(Context context, boolean checkDiff)
    {
        boolean ok = true;
        for (DirType type : DirType.values())
        {
            File dir = new File(getDirectory(type));
            ok &= dir.isDirectory() || dir.mkdirs();
        }
        return ok;
    }
}
