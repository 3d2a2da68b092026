package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final HybridDataLoadTask callback;

    FinishOnClickListener(HybridDataLoadTask value) {
        callback = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) callback.context).finish();
    }

}
