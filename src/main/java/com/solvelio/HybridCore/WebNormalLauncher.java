/*
 * Runnable that opens WebNormalActivity with a title, an input mode and a URL made from the stored
 * web root plus the given path. A null or empty title is sent as an empty string, so the activity
 * always receives a non-null title.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.Intent;

import com.solvelio.Activity.WebNormalActivity;

class WebNormalLauncher implements Runnable {
    final HybridJsBridge hybObj;
    private final String title;
    private final int inputMode;
    private final String path;

    WebNormalLauncher(HybridJsBridge hybridJsBridge, String title, int inputMode, String path) {
        hybObj = hybridJsBridge;
        this.title = title;
        this.inputMode = inputMode;
        this.path = path;
    }

    @Override
    public void run() {
        Intent intent;
            if (title != null && !title.equals("")) {
                intent = new Intent(hybObj.mContxt, WebNormalActivity.class);
                intent.putExtra("title", title);
            } else {
                intent = new Intent(hybObj.mContxt, WebNormalActivity.class);
                intent.putExtra("title", "");
            }
            intent.putExtra("inputMode", inputMode);
            intent.putExtra("url", WebSettings.getWebRoot(hybObj.mContxt) + "/" + path);
            // CLEAR_TASK works only together with NEW_TASK, and it empties the task that receives
            // the activity before the activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ((Activity) hybObj.mContxt).startActivity(intent);
    }
}
