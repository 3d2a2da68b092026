/*
 * Dialog button listener that sends the EditText contents as a quoted string to the page's
 * nativeCore.openInputDialogCallback, posted as message 6 on the hybrid view's handler.
 */
package com.solvelio.HybridCore;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

class InputDialogListener implements DialogInterface.OnClickListener {
    final HybridJsBridge hybObj;
    private final EditText inputText;

    InputDialogListener(HybridJsBridge hybridJsBridge, EditText editText) {
        hybObj = hybridJsBridge;
        inputText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 转义后放入js字符串
        String text = inputText.getText().toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        Message message = new Message();
        message.what = 6;
        message.obj = "javascript:nativeCore.openInputDialogCallback('" + text + "')";
        // Posting instead of calling loadUrl here keeps the WebView call on the handler's thread.
        hybObj.hybWebView.handler.sendMessage(message);
    }
}
