/*
 * Static file helpers for the crop flow. They create camera target files, turn drawables into
 * bitmaps, write bitmaps as timestamp-named JPEGs, and copy URI or stream content into a named
 * file under sound_crop, or under the app cache when external storage isn't mounted. The copy
 * helpers return null on any exception, and a second copy with the same name overwrites the first.
 */
package com.raldeza.bobo.utils.imagecrop1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageFileUtils {
    private static final String baseDir = DirectoryPaths.getDirectory(DirType.BASE);
    /**
     * Folder the copy helpers write into when external storage is mounted.
     */
    private static final String cropDir = baseDir + "sound_crop/";
    private static final String cameraDir = baseDir + "sound_camera/";

    /**
     * 相机拍照的目标文件，目录不存在时创建；创建失败返回null。
     */
    public static File createImageFile(Context context) {
        File dir = new File(cameraDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The name is the current time in milliseconds plus .jpg, so two calls in the same
        // millisecond return the same file.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 非BitmapDrawable时得到的图片格式是ARGB_4444。
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;
        // A BitmapDrawable hands back its own bitmap, not a copy, so recycling the result also
        // recycles the drawable's bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are drawn at their intrinsic size; one without an intrinsic size
            // reports -1, which createBitmap rejects.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Writes bmp as a JPEG at quality compress (0 to 100) and returns its absolute path, or null
     * for a null or empty folder. A folder outside the external storage root is appended to it, so
     * "/pics" becomes "<root>/pics". The name is the current milliseconds followed by name, so a
     * save in a later millisecond gets a new file.
     */
    public static String saveBitmap(Bitmap bmp, String folder, String name,
                                    int compress) {
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        String cropFolder = folder;
        if (!folder.startsWith(Environment.getExternalStorageDirectory()
                .getAbsolutePath())) {
            cropFolder = Environment.getExternalStorageDirectory()
                    + cropFolder;
        }
        File dir = new File(cropFolder);
        dir.mkdirs();

        File outFile = new File(dir, System.currentTimeMillis() + "" + name);
        try {
            // 保存到本地文件系统中
            FileOutputStream out = new FileOutputStream(outFile);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            bmp.compress(Bitmap.CompressFormat.JPEG, compress, bos);

            try {
                // Flush and close are tried separately so that a failing flush still lets close
                // run.
                bos.flush();
            } catch (IOException e) {
                // Empty
            }
            try {
                bos.close();
            } catch (IOException e) {
                // Empty
            }

        } catch (FileNotFoundException e) {
        }
        return outFile.getAbsolutePath();
    }

    /**
     * Copies the content behind target into photoName and returns the file's absolute path.
     * content: URIs go through the ContentResolver; a URI that java.net.URL can't open gives null.
     */
    @SuppressWarnings("deprecation")
    public static String copyUriToFile(String photoName, Uri target, Context context) {
        String photoPath = null;
        File dirpath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dirpath = new File(cropDir);
        } else {
            dirpath = context.getCacheDir();
        }
        if (!dirpath.exists()) {
            dirpath.mkdirs();
        }

        final File file = new File(dirpath, photoName);
        try {
            // Read data from the Uri
            final InputStream in;
            if ("content".equals(target.getScheme())) {
                in = context.getContentResolver().openInputStream(target);
            } else {
                // Any other URI is opened as a java.net.URL.
                URL url = new URL(target.toString());
                in = url.openStream();
            }
            try {
                // Write data out to the file
                final OutputStream output = new FileOutputStream(file);
                try {
                    final byte[] buffer = new byte[1024 * 3]; // 3k
                    int read;

                    while ((read = in.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    // The output closes before the input, each in its own finally, so both close
                    // even if the copy loop throws.
                    output.close();
                }
            } finally {
                in.close();
            }
            photoPath = file.getAbsolutePath();
        } catch (Exception e) {
        }

        return photoPath;
    }

    /**
     * Works like copyUriToFile but reads an already opened stream to its end and leaves it open;
     * the caller closes it, as onCreate does in its finally block.
     */
    @SuppressWarnings("deprecation")
    public static String copyStreamToFile(String photoName, InputStream target, Context context) {
        String photoPath = null;
        File dirpath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dirpath = new File(cropDir);
        } else {
            dirpath = context.getCacheDir();
        }
        if (!dirpath.exists()) {
            dirpath.mkdirs();
        }

        final File file = new File(dirpath, photoName);
        try {
            final InputStream in = target;
            // Write data out to the file
            final OutputStream output = new FileOutputStream(file);
            try {
                final byte[] buffer = new byte[1024 * 3]; // 3k
                int read;

                while ((read = in.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
            }
            photoPath = file.getAbsolutePath();
        } catch (Exception e) {
        }

        return photoPath;
    }
}
