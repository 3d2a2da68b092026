/*
 * Runnable that, when run, hands the bridge's context to DownloadService.installApk; the context
 * is read at run time, not when the task is built.
 */
package com.solvelio.HybridCore;

import com.jalletec.DownloadService;

class DownloadServiceTask implements Runnable {
    final HybridJsBridge hybObj;

    DownloadServiceTask(HybridJsBridge hybridJsBridge) {
        hybObj = hybridJsBridge;
    }


    @Override
    public void run() {
        DownloadService.installApk(hybObj.mContxt);
    }
}
