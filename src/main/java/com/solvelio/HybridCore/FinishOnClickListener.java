/*
 * Closes the screen when the dialog button is pressed, by casting the task's context to an
 * Activity and finishing it.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final HybridDataLoadTask task;

    FinishOnClickListener(HybridDataLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) task.context).finish();
    }

}
