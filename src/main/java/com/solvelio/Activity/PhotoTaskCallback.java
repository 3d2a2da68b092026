/*
 * When the listened task reports completion, runs the photo task given at construction through a
 * new PhotoTaskRunner. Each call creates and executes a fresh runner.
 */
package com.solvelio.Activity;

import media.image.loader.photo.view.OnTaskDoneListener;
import media.image.loader.photo.view.PhotoTask;
import photo.task.runner.impl.PhotoTaskRunner;

class PhotoTaskCallback implements OnTaskDoneListener {
	final PhotoBrowserActivity activity;
    private final PhotoTask photoTask;

    PhotoTaskCallback(PhotoBrowserActivity activity, PhotoTask photoTask) {
        this.activity = activity;
        this.photoTask = photoTask;
    }

    @Override
    public void onTaskDone() {
        (new PhotoTaskRunner(this.photoTask)).execute();
    }
}
