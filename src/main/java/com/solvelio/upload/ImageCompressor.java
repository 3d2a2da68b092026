/*
 * Decodes an image file, re-encodes it as JPEG at a given quality, and returns the written file.
 * compressFile decodes the file and delegates to compressBitmap. compressBitmap always writes to
 * one fixed path on external storage, so each call overwrites the previous output.
 */
package com.solvelio.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩.
 */
public class ImageCompressor {

    /**
     * Returns the file even when closing the stream fails, and returns null when the output file
     * cannot be opened.
     */
    public static File compressBitmap(Bitmap bitmap, int quality) {
        String filePath = Environment.getExternalStorageDirectory() + "/compress" + ".jpg";
        FileOutputStream fos;
        Log.e("ImageCompress", "保存图片之前");
        try {
            fos = new FileOutputStream(filePath);

            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("ImageCompress", "保存图片出错 fos.close();");
                }
                return new File(filePath);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("ImageCompress", "ImageCompress FileNotFoundException");
        }
        return null;
    }

    public static File compressFile(File file, int quality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This bounds-only pass fills opts with the image dimensions and yields no bitmap; the
        // full decode below replaces the result.
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        opts.inJustDecodeBounds = false;

        opts.inDither = false;
        opts.inPreferredConfig = null;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

        // Null means the file could not be decoded as an image.
        return bitmap == null ? null : compressBitmap(bitmap, quality);
    }
}
