/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the bridge it stores is
 * never read here.
 */
package com.solvelio.HybridCore;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HybridJsBridge hybObj;

    DismissDialogListener(HybridJsBridge hybridJsBridge) {
        hybObj = hybridJsBridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
