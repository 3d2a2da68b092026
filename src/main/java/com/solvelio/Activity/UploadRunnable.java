/*
 * Calls the web frame's onResult(false) and then hands the file to the activity's uploadFile, in
 * that order.
 */
package com.solvelio.Activity;

import java.io.File;

class UploadRunnable implements Runnable {
    private final File file;
    
    final ImageCompressTask parent;

    UploadRunnable(ImageCompressTask parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void run() {
        this.parent.activity.webFrame.onResult(false);
        this.parent.activity.uploadFile(this.file);
    }
}
