/*
 * Returns false without touching dest when src is not a regular file; otherwise it streams the
 * bytes across through an 8 KB buffer and returns true once all of them are written.
 */
package com.plugin.common.utils.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a local file to another path; the destination folder is made when missing.
 */
public class FileDownloader
{
    public static boolean copyFile(String src, String dest)
    {
        File srcFile = new File(src);
        if (!srcFile.isFile())
        {
            return false;
        }
        File destFile = new File(dest);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists())
        {
            // The result of mkdirs is ignored; if the folder cannot be made, opening the output
            // throws and the copy returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
            return true;
        }
        catch (IOException e)
        {
            // A partly written destination is deleted before returning false.
            destFile.delete();
            return false;
        }
        finally
        {
            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
