/*
 * Runs one step of a sequential upload chain on a background thread. For the file at index it
 * tells the web view the upload has started, re-encodes the file as JPEG at the uploader's quality
 * when it is larger than the uploader's size limit, and hands the result to the uploader to post.
 * When index passes the end of the list, it deletes every temporary file recorded on the uploader
 * and reports completion instead.
 */
package com.solvelio.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.util.AppLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
* 图片压缩任务
*/
class ImageCompressTask implements Runnable {
    final ImageUploader uploader;
    private final int index;

    ImageCompressTask(ImageUploader uploader, int index) {
        this.uploader = uploader;
        this.index = index;
    }

    @Override
    public void run() {

        // An index past the end means every file has been handled, so temporary outputs are
        // deleted at this point, at the end of the chain.
        if (index >= uploader.files.size()) {
            for (int i = 0; i < uploader.compressedFiles.size(); i++) {
                File file = uploader.compressedFiles.get(i);
                file.delete();
            }
            uploader.sendToWebView("javascript:nativeCore.uploadComplete()");
            return;
        } else {
            uploader.sendToWebView("javascript:nativeCore.uploadStart(" + index + ")");
        }

        File infile = uploader.files.get(index);
        AppLog.log("CompressAndUpload", "CompressAndUpload run infile.length()=" + (infile.length()));

        // Files at or under maxSize are uploaded unchanged; for example, with maxSize 500000 a
        // 400000-byte file skips decoding entirely.
        File outfile = infile;
        if (infile.length() > uploader.maxSize) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPreferredConfig = null;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // A null result means the file could not be decoded as an image.
            Bitmap bitmap = BitmapFactory.decodeFile(infile.getAbsolutePath(), opts);
            if (bitmap == null) {
                // 不是图片: 报告失败, 继续下一张
                uploader.sendToWebView("javascript:nativeCore.uploadFail(" + index + ")");
                uploader.startUpload(index + 1);
                return;
            }
            // The index is part of the name, so each file in the batch writes its own temporary
            // JPEG in the external storage root.
            String filePath = Environment.getExternalStorageDirectory() + "/_" + index + "_" + "compress" + ".jpg";
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(filePath);
                if (null != fos) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, uploader.quality, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploader.sendToWebView("javascript:nativeCore.uploadFail(" + index + ")");
                        return;
                    }
                    outfile = new File(filePath);
                    AppLog.log("CompressAndUpload", "CompressAndUpload run outfile.length()=" + (outfile.length()));
                    // 压缩后反而更大时上传原图
                    if (outfile.length() > infile.length()) {
                        outfile.delete();
                        outfile = infile;
                    } else {
                        // Recorded so the end-of-chain cleanup can delete it; originals are never
                        // added to this list.
                        uploader.compressedFiles.add(outfile);
                        infile = outfile;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                uploader.sendToWebView("javascript:nativeCore.uploadFail(" + index + ")");
                return;
            }
        }
        // The uploader schedules the post on the UI thread, and the response handler then starts
        // the task for index + 1, which continues the chain.
        uploader.uploadFile(index, outfile);
    }
}
