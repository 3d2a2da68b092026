/*
 * Runnable that starts DownloadService through an Intent carrying a URL, a target directory on
 * external storage, a file name, the app icon id and a flag for showing a progress dialog. The
 * URL, path, name and flag are captured at construction, while the context and icon id are read
 * only when run() executes.
 */
package com.solvelio.HybridCore;

import android.content.Intent;
import android.os.Environment;

import com.jalletec.DownloadService;

class DownloadStarter implements Runnable {
    final HybridJsBridge hybObj;
    private final String sdCardSubPath;
    private final boolean showProcessDlg;

    private final String url;
    private final String fileName;

    DownloadStarter(HybridJsBridge hybridJsBridge, String urlStr, String sdcardTmpPath, String fileNameStr, boolean isShow) {
        hybObj = hybridJsBridge;
        url = urlStr;
        sdCardSubPath = sdcardTmpPath;
        fileName = fileNameStr;
        showProcessDlg = isShow;
    }

    @Override
    public void run() {
        // 下载apk

        Intent downloadicon = new Intent(hybObj.mContxt, DownloadService.class);
        downloadicon.putExtra("url", url);
        // The sub-path is appended directly to the storage root with no separator, so it should
        // start with a slash, e.g. "/tmp" gives "<root>/tmp".
        downloadicon.putExtra("SDCardPath", Environment.getExternalStorageDirectory().getAbsolutePath() + sdCardSubPath);
        downloadicon.putExtra("fileName", fileName);
        // Comes from WebSettings preferences and is 0 if setAppIconId was never called.
        downloadicon.putExtra("iconId", WebSettings.getAppIconId(hybObj.mContxt));
        downloadicon.putExtra("isShowProcessDlg", showProcessDlg);
        hybObj.mContxt.startService(downloadicon);
    }
}
