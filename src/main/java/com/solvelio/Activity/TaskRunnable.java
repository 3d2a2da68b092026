/*
 * Runs the activity's photoTask in a new PhotoTaskRunner, reading the field when run executes
 * rather than at construction.
 */
package com.solvelio.Activity;

import photo.task.runner.impl.PhotoTaskRunner;

class TaskRunnable implements Runnable {
    final PhotoTaskHandler task;

    TaskRunnable(PhotoTaskHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        (new PhotoTaskRunner(this.task.activity.photoTask)).execute();
    }
}
