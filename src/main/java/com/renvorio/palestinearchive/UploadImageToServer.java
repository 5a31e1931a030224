package com.renvorio.palestinearchive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// makes a small JPEG copy of a picked photo and reads it as Base64 for the upload
public class UploadImageToServer {

    private static final int MAX_SIDE = 1024;

    public static String resizeAndCompressImageBeforeSend(Context context, String filePath, String targetFileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return filePath;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest > MAX_SIDE) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width * MAX_SIDE / longest, height * MAX_SIDE / longest, true);
        }
        File file = new File(context.getCacheDir(), targetFileName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
        return file.getPath();
    }

    public static String getBase64String(String path) {
        try {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(bytes);
            in.close();
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
