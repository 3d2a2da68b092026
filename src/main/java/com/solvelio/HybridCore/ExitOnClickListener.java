/*
 * Dialog button handler that finishes the activity. The stored context must be an Activity, or the
 * cast fails when the button is pressed.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final ConfigRequestHandler parentHandler;
    private final Context context;

    ExitOnClickListener(ConfigRequestHandler parentHandler, Context context) {
        this.parentHandler = parentHandler;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) context).finish();
    }
}
