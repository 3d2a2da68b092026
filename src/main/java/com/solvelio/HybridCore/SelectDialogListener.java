/*
 * Choice listener that passes the chosen index as a number to the page's
 * nativeCore.selectDialogCallBack, posted as message 6 on the hybrid view's handler; for example,
 * item 2 runs selectDialogCallBack(2).
 */
package com.solvelio.HybridCore;

import android.os.Message;

import com.solvelio.CusWidget.OnChoiceListener;

class SelectDialogListener implements OnChoiceListener {
    final HybridJsBridge hybObj;

    SelectDialogListener(HybridJsBridge hybridJsBridge) {
        hybObj = hybridJsBridge;
    }

    @Override
    public void onChoose(int item) {
        Message message = new Message();
        message.what = 6;
        message.obj = "javascript:nativeCore.selectDialogCallBack(" + item + ")";
        hybObj.hybWebView.handler.sendMessage(message);
    }

}
