/*
 * Prepares a picked image for upload in three steps. pickedImagePath turns a picker result into a
 * readable file path, resizeAndCompressImageBeforeSend writes a scaled JPEG of that file into the
 * cache, and getBase64String reads a file as one Base64 line. Each step falls back to the input
 * path or "" on failure, so callers always get a string back.
 */
package com.renvorio.palestinearchive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

// makes a small JPEG copy of a picked photo and reads it as Base64 for the upload
public class UploadImageToServer {

    /**
     * The longest side, in pixels, that an image keeps after resizing.
     */
    private static final int MAX_SIDE = 1024;

    public static String resizeAndCompressImageBeforeSend(Context context, String filePath, String targetFileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // A file that does not decode as an image is passed on unchanged.
        if (bitmap == null) {
            return filePath;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest > MAX_SIDE) {
            // Both sides scale by MAX_SIDE/longest with integer division, which keeps the aspect
            // ratio; for example, 4000x3000 becomes 1024x768, since 3000*1024/4000 = 768.
            bitmap = Bitmap.createScaledBitmap(bitmap, width * MAX_SIDE / longest, height * MAX_SIDE / longest, true);
        }
        // Calls with the same targetFileName overwrite the same cache file.
        File file = new File(context.getCacheDir(), targetFileName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // If the write fails, the caller gets the original, unresized path.
            return filePath;
        }
        return file.getPath();
    }

    // the path of a picked image, or, when the picker gives none that can be read (newer Android, or a provider
    // without one), of a copy of its content in the app's cache
    public static String pickedImagePath(Context context, Uri uri, String path) {
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The timestamp keeps each copy from overwriting an earlier one.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            // Even after a failed copy, the cache path is returned, and that file may be empty or
            // partial.
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static String getBase64String(String path) {
        try {
            File file = new File(path);
            // The array is sized from the file's length; a missing file fails when the stream
            // opens, and "" is returned.
            byte[] bytes = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(bytes);
            in.close();
            // NO_WRAP keeps the result on a single line, with no line breaks inside.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
