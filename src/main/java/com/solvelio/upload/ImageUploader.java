/*
 * Coordinates a batch upload of local files to one URL. The constructor reads paths from a JSON
 * array and sets up an HTTP client with a persistent cookie store. start begins a chain in which
 * each file gets its own compression thread and is posted on the UI thread, and each response
 * triggers the next index. Progress goes out as JavaScript strings through the handler. The task
 * classes in this package share the file lists, params and client.
 */
package com.solvelio.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.util.AppLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageUploader {

    private Context context;
    private Handler handler;

    List<File> files;
    List<File> compressedFiles;
    int quality;
    String url;
    RequestParams params;
    AsyncHttpClient client;
    long maxSize;


    /**
     * quality is truncated to an int, so 80.9 becomes 80. An entry that throws JSONException is
     * skipped, so later paths shift down one index.
     */
    public ImageUploader(Context context, JSONArray array, double quality, String url, RequestParams params, Handler handler, long maxSize) {

        this.context = context;
        this.quality = (int) quality;
        this.url = url;
        this.params = params;

        this.handler = handler;
        this.maxSize = maxSize;

        client = new AsyncHttpClient();
        PersistentCookieStore store = new PersistentCookieStore(this.context);
        client.setCookieStore(store);

        files = new ArrayList<File>();
        compressedFiles = new ArrayList<File>();

        for (int i = 0; i < array.length(); i++) {
            try {
                String path = array.getString(i);
                File file = new File(path);
                files.add(file);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each file step runs on a new thread, so compression never blocks the caller's thread.
     */
    void startUpload(int index) {
        new Thread(new ImageCompressTask(this, index)).start();
    }

    final void uploadFile(int index, File file) {
        AppLog.log("CompressAndUpload", "CompressAndUpload startUpload uploadFile==null?" + (file == null));
        try {
            // The shared params object takes this file under the key "file" before the post is
            // scheduled; the cast requires context to be an Activity.
            params.put("file", file);
            ((Activity) context).runOnUiThread(new PostTask(this, index));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sendToWebView("javascript:nativeCore.uploadFail(" + index + ")");
        }
    }

    /**
     * Each message carries what 6 and the script text in obj; the handler's owner delivers it.
     */
    void sendToWebView(String str) {
        Message message = new Message();
        message.what = 6;
        message.obj = str;
        handler.sendMessage(message);
    }


    public void start() {
        startUpload(0);
    }
}
