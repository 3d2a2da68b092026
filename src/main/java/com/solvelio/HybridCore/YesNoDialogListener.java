/*
 * Dialog button listener that calls the page's nativeCore.yesNoDialogCallBack with no arguments
 * through message 6, whatever button it is attached to, since the button index is not passed.
 */
package com.solvelio.HybridCore;

import android.content.DialogInterface;
import android.os.Message;

class YesNoDialogListener implements DialogInterface.OnClickListener {
    final HybridJsBridge hybObj;

    YesNoDialogListener(HybridJsBridge hybridJsBridge) {
        hybObj = hybridJsBridge;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Message message = new Message();
        message.what = 6;
        message.obj = "javascript:nativeCore.yesNoDialogCallBack()";
        hybObj.hybWebView.handler.sendMessage(message);
    }
}
